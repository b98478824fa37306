/*
 * Carries the five navigation codes FIRST, NEXT, PREVIOUS, LAST and CURRENT, valued 1 to 5, as
 * public mutable instance fields with bean accessors, so a setter or direct assignment changes a
 * code only in that one instance.
 */
package no.lanvezo.service.enumerator;

import java.io.Serializable;

public class ENavigation implements Serializable {

  public int FIRST    = 1;
  public int NEXT     = 2;
  public int PREVIOUS = 3;
  public int LAST     = 4;
  public int CURRENT  = 5;

  public int getFIRST() {
    return FIRST;
  }
  public void setFIRST(int aFIRST) {
    FIRST = aFIRST;
  }
  public int getNEXT() {
    return NEXT;
  }
  public void setNEXT(int aNEXT) {
    NEXT = aNEXT;
  }
  public int getPREVIOUS() {
    return PREVIOUS;
  }
  public void setPREVIOUS(int aPREVIOUS) {
    PREVIOUS = aPREVIOUS;
  }
  public int getLAST() {
    return LAST;
  }
  public void setLAST(int aLAST) {
    LAST = aLAST;
  }
  public int getCURRENT() {
    return CURRENT;
  }
  public void setCURRENT(int aCURRENT) {
    CURRENT = aCURRENT;
  }
}
