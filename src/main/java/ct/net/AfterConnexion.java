/*
 * Callback that receives the parsed server reply after a background post.
 */
package ct.net;

public interface AfterConnexion
{
	public void runAfterConnexion(AnswerInternet answerInternet);
}
