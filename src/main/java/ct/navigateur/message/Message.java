/*
 * Holds one message as four strings: sender name, recipient name, body text and stadium. Each
 * field starts as an empty string, so the getters return "" rather than null until set, and the
 * setters store whatever they are given, null included.
 */
package ct.navigateur.message;

//==========================================================
public class Message
{
  private String  ExpediteurName    = "";
  private String  DestinataireName  = "";
  /**
   * The body may contain "<enter>" markers, which DialogReceiveMessage turns back into line breaks
   * before display.
   */
  private String  body              = "";
  private String  stade             = "";

  //------------------------------------------------------------------------  
  public String getBody()
  {
    return body;
  }

  //------------------------------------------------------------------------  
  public void setBody(String body)
  {
    this.body = body;
  }

  //------------------------------------------------------------------------  
  public String getDestinataireName()
  {
    return DestinataireName;
  }

  //------------------------------------------------------------------------  
  public void setDestinataireName(String destinataireName)
  {
    DestinataireName = destinataireName;
  }

  //------------------------------------------------------------------------  
  public String getExpediteurName()
  {
    return ExpediteurName;
  }

  //------------------------------------------------------------------------  
  public void setExpediteurName(String expediteurName)
  {
    ExpediteurName = expediteurName;
  }

  //------------------------------------------------------------------------  
  public String getStade()
  {
    return stade;
  }

  //------------------------------------------------------------------------  
  public void setStade(String stade)
  {
    this.stade = stade;
  }
}
