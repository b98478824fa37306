/*
 * Base node of a role tree: each role has a name, a parent link, down- and up-related lists of
 * further roles, attribute include and exclude lists, and an ordered list of named keys.
 * initializeRole creates these lists and must run before addKey. findRole searches a subtree by
 * name, getRootRole climbs parent links, and the key lookups scan keys in the order they were
 * added; subclasses supply the data operations.
 */
package no.lanvezo.service;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import no.lanvezo.dataaccess.Session;
import no.lanvezo.service.enumerator.ENavigation;
import no.lanvezo.support.ClientContext;
import no.lanvezo.support.ObjectSelection;

public abstract class Role implements Manager {

  /**
   * inOs and isPrimaryKey decide whether getPrimaryKey and getMainKey pick this key; attributes
   * keeps names in the order addAttribute receives them.
   */
  protected class Key {
    String name;
    boolean inOs;
    boolean isPrimaryKey;
    List attributes;
    public void addAttribute (String attribute) {
      attributes.add (attribute);
    }
  }

  private String name;
  private List excludedAttributes;
  private List includedAttributes;
  private Role parent;
  private List downRelated;
  private List upRelated;
  private List keys;

  /**
   * Throws NullPointerException if initializeRole has not run, since the key list is created
   * there. Duplicate names are accepted, and getKeyAttributes then finds the earliest one.
   */
  protected Key addKey (String name, boolean inOs, boolean isPrimaryKey) {
    Key key = new Key ();
    key.name = name;
    key.inOs = inOs;
    key.isPrimaryKey = isPrimaryKey;
    key.attributes = new LinkedList ();
    keys.add (key);
    return key;
  }
  /**
   * Returns the key's own list, not a copy, so a caller's changes show in the key; returns null
   * when no key has that name.
   */
  protected List getKeyAttributes (String keyName) {
    Key key;
    List result = null;
    if (keys != null) {
      Iterator iter = keys.iterator();
      while (iter.hasNext()) {
        key = (Key)iter.next();
        if (keyName.equals (key.name)) {
          result = key.attributes;
          break;
        }
      }
    }
    return result;
  }
  /**
   * For keys added as A (inOs only) then B (inOs and primary), this returns B, while getMainKey
   * returns A.
   */
  protected String getPrimaryKey () {
    Key key;
    String result = null;
    if (keys != null) {
      Iterator iter = keys.iterator();
      while (iter.hasNext()) {
        key = (Key)iter.next();
        if (key.inOs && key.isPrimaryKey) {
          result = key.name;
          break;
        }
      }
    }
    return result;
  }
  protected String getMainKey () {
    Key key;
    String result = null;
    if (keys != null) {
      Iterator iter = keys.iterator();
      while (iter.hasNext()) {
        key = (Key)iter.next();
        if (key.inOs) {
          result = key.name;
          break;
        }
      }
    }
    return result;
  }

  protected String getName() {
    return name;
  }
  protected void setName(String aName) {
    name = aName;
  }
  protected List getExcludedAttributes() {
    return excludedAttributes;
  }
  protected void setExcludedAttributes(List aExcludedAttributes) {
    excludedAttributes = aExcludedAttributes;
  }
  protected List getIncludedAttributes() {
    return includedAttributes;
  }
  protected void setIncludedAttributes(List aIncludedAttributes) {
    includedAttributes = aIncludedAttributes;
  }
  protected List getDownRelated() {
    return downRelated;
  }
  protected void setDownRelated(List aDownRelated) {
    downRelated = aDownRelated;
  }
  protected List getUpRelated() {
    return upRelated;
  }
  protected void setUpRelated(List aUpRelated) {
    upRelated = aUpRelated;
  }
  protected Role getParent() {
    return parent;
  }
  protected void setParent(Role aParent) {
    parent = aParent;
  }

  /**
   * Replaces each list with a new empty one, so calling it again drops keys and relations.
   * applicationName is not stored, and the parent's lists are not updated to include this role.
   */
  public void initializeRole (String applicationName, String name, Role parent) {
    this.name = name;
    this.parent = parent;
    downRelated = new LinkedList ();
    upRelated = new LinkedList ();
    excludedAttributes = new LinkedList ();
    includedAttributes = new LinkedList ();
    keys = new LinkedList ();
  }
  /**
   * Depth first: this role, then each down-related subtree in order, then each up-related subtree,
   * stopping at the first match. Nothing records visited roles, so the relations reachable from
   * here must not lead back into the search. A null name throws NullPointerException.
   */
  public Role findRole (String name) {
    Role role = null;
    if (name.equals (this.name)) {
      role = this;
    }
    if (downRelated != null) {
      Iterator drIt = downRelated.listIterator ();
      while ((role == null) && drIt.hasNext ()) {
        role = ((Role)drIt.next()).findRole (name);
      }
    }
    if (upRelated != null) {
      Iterator urIt = upRelated.listIterator ();
      while ((role == null) && urIt.hasNext ()) {
        role = ((Role)urIt.next()).findRole (name);
      }
    }
    return role;
  }

  public abstract Object find (ObjectSelection objectSelection, ClientContext ctx, Session session);
  public abstract List findAll (ObjectSelection objectSelection, ClientContext ctx, Session session);
  public abstract Object save (ObjectSelection objectSelection, ClientContext ctx, Session session);
  public abstract Object insert(ObjectSelection objectSelection, ClientContext ctx, Session session);
  public abstract Object update (ObjectSelection objectSelection, ClientContext ctx, Session session);
  public abstract Object delete (ObjectSelection objectSelection, ClientContext ctx, Session session);
  public abstract Object connect (ObjectSelection objectSelection, ClientContext ctx, Session session);
  public abstract Object disconnect(ObjectSelection objectSelection, ClientContext ctx, Session session);
  public abstract Object get (ObjectSelection objectSelection, ENavigation navigation, ClientContext ctx, Session session);
  public abstract void cleanupResult (Object rootResult);

  /**
   * Recurses through parent links to the role with no parent, which may be this one.
   */
  protected Role getRootRole () {
    if (parent == null) {
      return this;
    } else {
      return parent.getRootRole();
    }
  }
}
