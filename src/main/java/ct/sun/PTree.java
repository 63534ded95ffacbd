/*
 * A tree that builds its own root PNode and DefaultTreeModel and edits nodes through that model,
 * so views receive change events. Helpers select, expand, reload and remove nodes; nodes reached
 * by casting must be PNode.
 */
package ct.sun;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class PTree extends JTree{

    private DefaultTreeModel treeModel;
    private PNode rootNode;

    public PTree(String nameRoot) {
	super();
	rootNode  = new PNode(nameRoot);
	treeModel = new DefaultTreeModel(rootNode);
	this.setModel(treeModel);
	setLook();
    }

    private void setLook(){

    }

    /**
     * A null parent is ignored; the child goes last among the parent's children.
     */
    public void addNode(PNode parent, PNode childNode){
		if (parent!=null)
	    	treeModel.insertNodeInto(childNode, parent, parent.getChildCount());
    }

    public PNode getRootNode(){
		return rootNode;
    }

	public PNode getSelectNode(){
		TreePath p=getSelectionPath();
		return (p!=null)? (PNode)p.getLastPathComponent() : null;
	}
	public void setSelectNode(PNode n){
		if(n!=null){
		  TreePath tp = new TreePath(n.getPath());
		  // Expanding the parent path first makes the selected node visible.
		  if(tp.getParentPath()!=null) this.expandPath(tp.getParentPath());
		  this.setSelectionPath(tp);
		}
	}
	
	
	public void reload(){ treeModel.reload();}
	
	public void expandAll(PNode n){
		// Children are expanded before the node itself; leaves stop the recursion.
		if(n!=null && !n.isLeaf()){
			TreePath selPath = new TreePath(n.getPath());

			for (Enumeration enumeration=n.children();enumeration.hasMoreElements();)
				expandAll((PNode)enumeration.nextElement());

			this.expandPath(selPath);
		}	
	}
	
	
	 public void removeNode(PNode node)
    {
	((DefaultTreeModel)this.getModel()).removeNodeFromParent(node); 
    }
	
	 public void removeAllChildsNode(PNode node)
    {
	int n=node.getChildCount()-1;
	// Runs from the last index down so each removal leaves earlier indexes unchanged; with three
	// children it removes 2, then 1, then 0.
	for(int i=n;i>=0;i--){
		PNode n2=(PNode)node.getChildAt(i);
		((DefaultTreeModel)this.getModel()).removeNodeFromParent(n2);
	}
    }

}
