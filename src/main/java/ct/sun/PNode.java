/*
 * A tree node that carries, beside its label, a value string, an arbitrary object, a tooltip text,
 * an icon, a type code and a directory flag. It also acts as its own Transferable, offering one
 * local-object flavor whose data is the node itself, so drag and drop or the clipboard can move
 * nodes within the same Java virtual machine.
 */
package ct.sun;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class PNode extends DefaultMutableTreeNode implements Transferable,
	ClipboardOwner

{

 private Object object;
 private String infoBulle = null, value;
 private ImageIcon icon;
 /**
  * Stays -1 until setType is called.
  */
 private int type = -1;
 private boolean isEnabled = true, isDirectory = false;


 public PNode() {
	super();
 }
 public PNode(String label) {
	super(label);
 }

 public PNode(String label,String value) {
	super(label);
	this.setValue(value);
 }
 
 public PNode(String label,boolean isDir) {
	super(label);
	this.setDirectory(isDir);
 }

 public void setText(String label) {
	setUserObject(label);
 }
 public String getText() {
	// The label is the user object; a user object that is not a String makes this cast fail with
	// ClassCastException.
	return (String) getUserObject();
 }

 public void setObject(Object obj) {
	object = obj;
 }
 public Object getObject() {
	return object;
 }

 public void setValue(String value) {
	this.value=value;
 }
 public String getValue() {
	return value;
 }

 public void setInfoBulle(String s){
	infoBulle=s;
 }

 public String getInfoBulle(){
	return infoBulle;
 }

 public void setIcon(ImageIcon icone) {
	// A null icon, or one reporting width -1 as ImageIcon does when its image failed to load, is
	// ignored and the previous icon kept.
	if (icone != null && icone.getIconWidth() > -1) icon = icone;
 }
 public ImageIcon getIcon() {
	return icon;
 }

 public int getType() {
	return type;
 }
 public void setType( int type ) {
	this.type = type;
 }

 // Gestion du support et du transfert Drag and Drop dans le Clipboard

 public static final DataFlavor dataFlavor = new DataFlavor ("application/x-java-jvm-local-objectref", "Node");

 private DataFlavor flavors[] = { PNode.dataFlavor };

 public synchronized Object getTransferData(DataFlavor df)throws UnsupportedFlavorException {
	// Compared with equals, as isDataFlavorSupported does.
	if (dataFlavor.equals(df))
	 return this;
	else
	 throw new UnsupportedFlavorException(df);
 }

 public DataFlavor[] getTransferDataFlavors() {
	return flavors;
 }

 public boolean isDataFlavorSupported(DataFlavor df) {
	return Arrays.asList(flavors).contains(df);
 }

 public void lostOwnership(Clipboard clip , Transferable tr) {
 }

 public void setDirectory(boolean b){
    isDirectory=b;
 }

}
