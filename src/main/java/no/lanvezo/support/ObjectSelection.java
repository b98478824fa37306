/*
 * Carries the inputs for selecting objects: named lists of root objects, plus a current root name,
 * target role, target key, application and selection names, and a FindData. Calls that pass a null
 * root name fall back to the current root name. Stores and lookups therefore resolve against
 * whatever currentRootName holds when they run.
 */
package no.lanvezo.support;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ObjectSelection implements Serializable
{
    /**
     * Maps a root name to a List of root objects; a single object is stored as a one-element list.
     */
    private Map roots = new HashMap();

    // If you need to search for a second or third root object, you attach the current root
    // to the selection, having it available and your target object via this selection.
    // If there are multiple roots, these can be identified by this name.
    private String currentRootName;

    // Role in which current root object plays
    private String targetRoleName;

    private String targetMainKey;

    private String applicationName;

    private String objectSelectionName;

    // A filled-in FindData object
    private FindData findData;
    
    @SuppressWarnings({"serial"})
	public ObjectSelection(Object currentRoot, String currentRootName, String targetRoleName, String applicationName, String objectSelectionName)
    {
        this(currentRootName, targetRoleName, applicationName, objectSelectionName);
        // Stores the root under the currentRootName just set by the delegated constructor; a null
        // name makes it the map's null key.
        putRootObject(currentRootName, currentRoot);
    }

    @SuppressWarnings({"serial"})
	public ObjectSelection(String currentRootName, String targetRoleName, String applicationName, String objectSelectionName)
    {
        this.currentRootName = currentRootName;
        this.targetRoleName = targetRoleName;
        this.applicationName = applicationName;
        this.objectSelectionName = objectSelectionName;
    }

    public ObjectSelection()
    {
    }

    @SuppressWarnings({"unchecked"})
	public void putRootObject(String rootName, Object rootObject)
    {
        // A fresh list is made on each call, so any list already under this name is replaced, not
        // appended to.
        List rootObjects = new LinkedList();
        rootObjects.add(rootObject);
        putRootObjects(rootName, rootObjects);
    }

    @SuppressWarnings({"unchecked"})
	public void putRootObjects(String rootName, List rootObjects)
    {
        String keyName = rootName != null ? rootName : currentRootName;
        // The given list itself is stored, not a copy, so later changes the caller makes to it
        // show through getRootObjects.
        roots.put(keyName, rootObjects);
    }

    public Object getRootObject(String rootName)
    {
        List objects = getRootObjects(rootName);
        // Returns null both when no list exists and when the stored list is empty; otherwise only
        // the first element.
        return objects != null && objects.size() > 0 ? objects.get(0) : null;
    }

    public List getRootObjects(String rootName)
    {
        String keyName = rootName != null ? rootName : currentRootName;
        return (List) roots.get(keyName);
    }

    public String getCurrentRootName()
    {
        return currentRootName;
    }

    public void setCurrentRootName(String aCurrentRootName)
    {
        // Changes which entry null-name calls resolve to; entries already stored keep their old
        // keys.
        currentRootName = aCurrentRootName;
    }

    public String getTargetRoleName()
    {
        return targetRoleName;
    }

    public void setTargetRoleName(String aTargetRoleName)
    {
        targetRoleName = aTargetRoleName;
    }

    public String getObjectSelectionName()
    {
        return objectSelectionName;
    }

    public void setObjectSelectionName(String aObjectSelectionName)
    {
        objectSelectionName = aObjectSelectionName;
    }

    public String getApplicationName()
    {
        return applicationName;
    }

    public void setApplicationName(String aApplicationName)
    {
        applicationName = aApplicationName;
    }

    public FindData getFindData()
    {
        return findData;
    }

    public void setFindData(FindData findData)
    {
        this.findData = findData;
    }

    public String getTargetMainKey()
    {
        return targetMainKey;
    }

    public void setTargetMainKey(String targetMainKey)
    {
        this.targetMainKey = targetMainKey;
    }
}
