/*
 * Clears the data of named roles held in a map whose values are sets of role objects. Each public
 * entry point finds the role with getRoleObject, then clears its simple blocks
 * (ObjectSelectionNode clear or clearKeepKeys) and list blocks, and recurses into its association
 * roles. clearRole only clears the selected lines of list blocks, while the private recursive
 * clear purges all lines. clearKeepKeys does its work on the event dispatch thread and waits for
 * it, logging and rethrowing any failure as a GenovaClientFrameworkException.
 */
package no.lanvezo.client.support;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;

public class ClearTool {

    /**
     * Each value must be a Set of RoleObject; lookup scans the values only and never uses the
     * keys.
     */
    Map roleObjects;

    /**
     * 
     * @param roleObjects 
     */
    public ClearTool(Map roleObjects) {
        this.roleObjects = roleObjects;
    }

    /**
     *
     * @param roleName
     */
    public void clear(String roleName) {
        // Runs the private recursive clear; an unknown name gives null, which that method ignores.
        clear(getRoleObject(roleName));
    }

    /**
     * Clears the simple blocks and the selected lines of the list blocks of the role,
     * then clears its association members.
     *
     * @param roleName
     */
    public void clearRole(String roleName) {

        RoleObject role = getRoleObject(roleName);       
        if(role == null)return;

        List simpleBlocks = role.getSimpleBlocks();
        if (simpleBlocks != null) {
            clearSimpleBlocks(simpleBlocks,false);
        }

            // Only the keys of the list-block map are cast to Listblock.
            Set listBlocks = role.getListBlocks().keySet();

            if (listBlocks != null) {
                Iterator it = listBlocks.iterator();

                while (it.hasNext()) {
                    Listblock l = (Listblock) it.next();
                    l.clearSelectedLines();
                }
            }

            // Association roles get the full recursive clear, so their list blocks are purged, not
            // just deselected.
            clearMembers(roleName);
    }

    /**
     * This method clears all association members (does nothing with this instance).
     *
     * @param roleName
     */
    public void clearMembers(String roleName) {

        RoleObject parent = getRoleObject(roleName);       
        if(parent == null)return;

        // Only the associations are cleared; the parent role's own blocks are left as they are.
        Iterator associations = parent.getAssociationRoles();
        while(associations.hasNext()){
            clear((RoleObject)associations.next());
        }
        
    }

    /**
     * Clears the simple blocks of the role while keeping keys, then clears its association members.
     * Runs on the event dispatch thread.
     *
     * @param roleName the role name to clear.
     */
    public void clearKeepKeys(final String roleName) {
        class Task implements Runnable
            {
            @Override
            public void run(){
                doTask();
            }

            public void doTask(){
                RoleObject ro = getRoleObject(roleName);
                if(ro == null)return;
                List simpleBlocks = ro.getSimpleBlocks();
                clearSimpleBlocks(simpleBlocks,true);
                clearMembers(roleName);
            }
        }
        Task task = new Task();
        // invokeAndWait may not be called from the event dispatch thread, so on that thread the
        // task runs directly; elsewhere this call blocks until the task has finished there.
        if(!SwingUtilities.isEventDispatchThread()){
            long msgID = 0;
            Exception ex = null;
            try{
                SwingUtilities.invokeAndWait(task);
            }catch( InterruptedException ice){
                msgID = -1801L;
                ex = ice;
            }catch( InvocationTargetException e){
                msgID = -1802L;
                // The task's own exception is unwrapped so the thrown exception carries it; an
                // Error cause keeps the InvocationTargetException wrapper instead.
                if(e.getCause() != null && e.getCause() instanceof Exception){
                    ex = (Exception)e.getCause();
                }else{
                    ex = e;
                }
            }finally{
                // msgID stays 0 on success, so nothing is thrown; interruption and task failure
                // select different message numbers for the logged and thrown message.
                if(msgID !=0 ){
                    Object []msgArgs = {this.getClass(),new StringBuffer().append("clearKeepKeys, target: ").append(roleName).toString(),ex};
                    Message msg = RuntimeMsg.get(msgID,msgArgs);
                    RuntimeLogger.log(msg);
                    throw new GenovaClientFrameworkException(ex,msg);
                }
            }
        }else{
            task.doTask();
        }
        
    }

    /**
     * Clears the role and, recursively, its association roles.
     * @param currentRoot
     */
    private void clear(RoleObject currentRoot) {

        if (currentRoot == null) {
            return;
        }

        Set listBlocks = currentRoot.getListBlocks().keySet();
        if (listBlocks != null) {
            clearListBlocks(listBlocks);
        }


        List simpleBlocks = currentRoot.getSimpleBlocks();
        if (simpleBlocks != null) {
            clearSimpleBlocks(simpleBlocks,false);
        }

        // Runs after the blocks are cleared, and before the recursion, so each role is marked
        // before its associations are visited.
        currentRoot.getNode().setState(ObjectSelectionNode.CLEARED,false);

        Iterator associations = currentRoot.getAssociationRoles();
        // A role without associations ends the recursion here.
        if(associations == null)return;
        while(associations.hasNext()){
            clear((RoleObject)associations.next());
        }
    }

    private void clearSimpleBlocks(List simpleBlocks, boolean keepKeys) {
        Iterator it = simpleBlocks.iterator();
        while (it.hasNext()) {
            ObjectSelectionNode os = (ObjectSelectionNode) it.next();
            if(keepKeys){
                os.clearKeepKeys();
            }else{
                os.clear();
            }
        }
    }

    /**
     *
     * @param listBlocks a set of ListBlock nodes
     */
    public void clearListBlocks(Set listBlocks) {
        Listblock listBlock;

        Iterator it = listBlocks.iterator();
        while (it.hasNext()) {
            listBlock = (Listblock) it.next();
            // Removes every line, unlike clearRole's clearSelectedLines.
            listBlock.purgeAllLines();
        }
    }

    /**
     *
     * @param roleName
     * @return the role object with the given name, or null if none.
     */
    public RoleObject getRoleObject(String roleName) {

        // Scans every set in map order and returns the first role whose name matches, so a
        // duplicate name found later is never returned; a null name matches nothing and gives
        // null.
        Iterator valueIterator = roleObjects.values().iterator();
        Iterator roleIterator = null;
        while ( valueIterator.hasNext() ) {
            roleIterator = ( (Set) valueIterator.next() ).iterator();
            
            RoleObject ro; 
            while ( roleIterator.hasNext() ) {
                ro = (RoleObject) roleIterator.next();
                   if ( ro.getRoleName().equals(roleName) ) {
                    return ro;
                }
            }
        }
        
        return null;        
    }
}
