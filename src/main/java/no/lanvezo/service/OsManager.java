/*
 * Routes each data operation to one role in a tree of roles. The subclass's newManager supplies
 * the root role for the selection's application and root name, findRole locates the role named as
 * the target, and the call is passed on to that role with the same selection, context and session.
 * If either lookup yields null, the operation returns null. The role found is kept in targetRole
 * for a later cleanupResult, and getManager chooses the Manager to use from the registry.
 */
package no.lanvezo.service;

import java.util.List;

import no.lanvezo.dataaccess.Session;
import no.lanvezo.service.enumerator.ENavigation;
import no.lanvezo.support.ClientContext;
import no.lanvezo.support.ObjectFactory;
import no.lanvezo.support.ObjectSelection;
import no.lanvezo.support.Registry;

public abstract class OsManager implements Manager {

  /**
   * Set by each operation whose root lookup succeeds, either to the matching role or to null. When
   * newManager returns null, the field keeps the role from the previous call.
   */
  Role targetRole = null;

  public Object find(ObjectSelection objectSelection, ClientContext ctx, Session session) {
    Object result = null;
    Role rootRole = newManager (objectSelection.getApplicationName(),
                objectSelection.getCurrentRootName());
    if (rootRole != null) {
      // findRole tries the root, then its down-related roles, then its up-related ones, and takes
      // the first name match.
      targetRole = rootRole.findRole (objectSelection.getTargetRoleName());
      if (targetRole != null) {
        result = targetRole.find (objectSelection,ctx,session);
      }
    }
    return result;
  }

  /**
   * On a failed lookup the result is null, not an empty list.
   */
  public List findAll (ObjectSelection objectSelection, ClientContext ctx, Session session) {
    List result = null;
    Role rootRole = newManager (objectSelection.getApplicationName(),
                objectSelection.getCurrentRootName());
    if (rootRole != null) {
      targetRole = rootRole.findRole (objectSelection.getTargetRoleName());
      if (targetRole != null) {
        result = targetRole.findAll (objectSelection,ctx,session);
      }
    }
    return result;
  }

  /**
   * save, insert, update, delete, connect and disconnect repeat the lookup of find and differ only
   * in the role method they call.
   */
  public Object save (ObjectSelection objectSelection, ClientContext ctx, Session session) {
    Object result = null;
    Role rootRole = newManager (objectSelection.getApplicationName(),
                objectSelection.getCurrentRootName());
    if (rootRole != null) {
      targetRole = rootRole.findRole (objectSelection.getTargetRoleName());
      if (targetRole != null) {
        result = targetRole.save (objectSelection,ctx,session);
      }
    }
    return result;
  }

  public Object insert (ObjectSelection objectSelection, ClientContext ctx, Session session) {
    Object result = null;
    Role rootRole = newManager (objectSelection.getApplicationName(),
                objectSelection.getCurrentRootName());
    if (rootRole != null) {
      targetRole = rootRole.findRole (objectSelection.getTargetRoleName());
      if (targetRole != null) {
        result = targetRole.insert (objectSelection,ctx,session);
      }
    }
    return result;
  }

  public Object update (ObjectSelection objectSelection, ClientContext ctx, Session session) {
    Object result = null;
    Role rootRole = newManager (objectSelection.getApplicationName(),
                objectSelection.getCurrentRootName());
    if (rootRole != null) {
      targetRole = rootRole.findRole (objectSelection.getTargetRoleName());
      if (targetRole != null) {
        result = targetRole.update (objectSelection,ctx,session);
      }
    }
    return result;
  }

  public Object delete (ObjectSelection objectSelection, ClientContext ctx, Session session) {
    Object result = null;
    Role rootRole = newManager (objectSelection.getApplicationName(),
                objectSelection.getCurrentRootName());
    if (rootRole != null) {
      targetRole = rootRole.findRole (objectSelection.getTargetRoleName());
      if (targetRole != null) {
        result = targetRole.delete (objectSelection,ctx,session);
      }
    }
    return result;
  }

  public Object connect (ObjectSelection objectSelection, ClientContext ctx, Session session) {
    Object result = null;
    Role rootRole = newManager (objectSelection.getApplicationName(),
                objectSelection.getCurrentRootName());
    if (rootRole != null) {
      targetRole = rootRole.findRole (objectSelection.getTargetRoleName());
      if (targetRole != null) {
        result = targetRole.connect (objectSelection, ctx, session);
      }
    }
    return result;
  }

  public Object disconnect(ObjectSelection objectSelection, ClientContext ctx, Session session) {
    Object result = null;
    Role rootRole = newManager (objectSelection.getApplicationName(),
                objectSelection.getCurrentRootName());
    if (rootRole != null) {
      targetRole = rootRole.findRole (objectSelection.getTargetRoleName());
      if (targetRole != null) {
        result = targetRole.disconnect (objectSelection, ctx, session);
      }
    }
    return result;
  }

  public Object get(ObjectSelection objectSelection, ENavigation navigation, ClientContext ctx, Session session) {
    Object result = null;
    Role rootRole = newManager (objectSelection.getApplicationName(),
                objectSelection.getCurrentRootName());
    if (rootRole != null) {
      targetRole = rootRole.findRole (objectSelection.getTargetRoleName());
      if (targetRole != null) {
        result = targetRole.get (objectSelection, navigation, ctx, session);
      }
    }
    return result;
  }

  /**
   * Acts on the role left in targetRole by the latest operation on this instance, so it should
   * follow the call that produced rootResult; with no role recorded it does nothing.
   */
  public void cleanupResult (Object rootResult) {
    if (targetRole != null) {
      targetRole.cleanupResult (rootResult);
    }
  }

  /**
   * Returning null here makes every operation of this class return null.
   */
  public abstract Role newManager (String applicationName , String rootName);

  /**
   * Reads the application property keyed by the selection's application name and object selection
   * name, and passes it to ObjectFactory.newObject; the cast throws ClassCastException if the
   * created object is not a Manager.
   */
  public static Manager getManager (ObjectSelection objectSelection) {
    String managerName = Registry.getRegistry().getApplicationProperty (objectSelection.getApplicationName(),
          objectSelection.getObjectSelectionName());
    return (Manager)ObjectFactory.newObject (managerName);
  }
}
