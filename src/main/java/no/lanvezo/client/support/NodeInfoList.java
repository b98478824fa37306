/*
 * Wraps a Vector of node lines with index-based add, insert, replace, remove, move and sort;
 * allLines returns the backing Vector itself, so changes through it show here.
 */
package no.lanvezo.client.support;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/** Class maintaining an information list for each node, either
* visible or invisible.
* It will in most cases act as a shield to a vector.
*
*/
public class NodeInfoList {

    private Vector list = new Vector();

    public NodeInfoList(){
    }

    public Enumeration elements(){
	return list.elements();
    }

    public Vector allLines(){
	return list;
    }    

    public void sort(Comparator c){
	Collections.sort(list, c);
    }

    public int getVisualRowCount() {
	return list.size();
    }

    public void addLine(Object ob) {
	list.add(ob);
    }

    public void addLine(Object ob, int line) {
	list.insertElementAt(ob, line);
    }

    public void setLine(Object ob, int line) {
	list.setElementAt(ob, line);
    }

    public Object getLine(int line) {
	return list.elementAt(line);
    }

    public void clearLines() {
	list.clear();
    }

    public void clearLines(int[] lines) {
	// Sorts the caller's array in place and removes from the highest index down, so earlier
	// removals never shift pending ones; repeated indexes are removed once. Needs a non-empty
	// array.
	Arrays.sort(lines);
	int lastDelete = lines[lines.length-1];
	list.remove(lastDelete);
	for(int deletePosition = lines.length - 1; deletePosition >= 0; deletePosition--) {
	    if (lastDelete != lines[deletePosition]) {
		lastDelete = lines[deletePosition];
		list.remove(lastDelete);
	    }
	}
    }

    public void moveElement(int from, int to) {
	Object ob = list.elementAt(from);
	list.insertElementAt(ob, to);
	// Inserting first shifts the original one place right when to <= from, hence from+1: move(2,0)
	// on [A,B,C] gives [C,A,B,C], then [C,A,B].
	list.remove(to <= from ? from + 1 : from);
    }

    public void clearLine(int line) {
	list.remove(line);
    }

    public int size() {
	return list.size();
    }

}
