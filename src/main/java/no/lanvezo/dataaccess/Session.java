package no.lanvezo.dataaccess;

import java.io.Serializable;
import java.util.List;

import no.lanvezo.support.FindData;

/**
 * Layer between any Persistence API and Application
 */
public interface Session {
    /**
     * Retrives objects from the Persistence store
     *
     * @param findData Contains the information for create a SQL query. Contains instance of objectType.
     * @return One object if a unique constraint is in the query,
     *         else an object containing a list of objects
     */
    public Object get(FindData findData);

    /**
     * Retrives objects from the Persistence store
     *
     * @param findData Contains the information for create a SQL query. Contains instance of objectType.
     * @return A list of objects
     */
    public List getAll(FindData findData);

    /**
     * Stores the object in the Persistence store
     *
     * @param object Object to be inserted.
     */
    public Serializable insert(Object object);

    /**
     * Updates the object.
     * Will try to peform dirty checking unless updateMethod is set in DomainClass annotation.
     *
     * @param object Object to be updated
     */
    public void update(Object object);

    /**
     * Merges the object.
     *
     * @param object Object to be merge
     */
    public Object merge(Object object);

    /**
     * Deletes an object.
     * Will delete the object, only if deleteMethod is set in DomainClass annotation.
     *
     * @param object Object to be deleted
     */
    public void delete(Object object);

    /**
     * Initializes the object or persistent object parameter of the rootObject
     *
     * @param rootObject The object where the persistent object belongs to
     */
    public void initialize(Object rootObject);

    /**
     * Reloads an object.
     * Repopulates an domain object based on its id and type.
     *
     * @param object Object to be reloaded
     */
    public void refresh(Object object);

    /**
     * Closes the session
     */
    public void close();

    /**
     * Writes data from persistence cache to permanent storage
     */
    public void flush();

    /**
     * Starts transaction
     */
    public void beginTransaction();

    /**
     * Commit current transaction
     */
    public void commitTransaction();

    /**
     * Rollback on current transaction
     */
    public void rollbackTransaction();

    /**
     * Check if there are any active transactions on current session
     *
     * @return true if active transaction is present else false
     */
    public boolean hasActiveTransaction();

    /**
     * Builds an HQL query string for a class from a list of Query objects
     */
    public String buildQueryString(Class classType, List queries);

    /**
     * Builds a list of parameter values.
     * Use this together with #buildQueryString()
     *
     * @param object Object data is collected from
     * @param queries List of Query objects
     * @return List of values
     */
    public List buildQueryParameterValueList(Object object, List queries);

    /**
     * Builds a criterium list.
     *
     * @param object Object data is collected from
     * @param queries List of Query objects
     * @return List of values
     */
    public List buildCriterionList(Object object, List queries);
}
