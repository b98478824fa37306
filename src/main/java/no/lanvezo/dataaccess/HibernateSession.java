package no.lanvezo.dataaccess;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import no.lanvezo.domain.DomainUtil;
import no.lanvezo.exception.GenovaDataAccessException;
import no.lanvezo.exception.GenovaServiceException;
import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;
import no.lanvezo.support.EFindMethod;
import no.lanvezo.support.FindData;
import no.lanvezo.support.FindOrder;
import no.lanvezo.support.TypeTool;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.StaleObjectStateException;
import org.hibernate.StaleStateException;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.Restrictions;

/**
 * Implementation of a database session, using Hibernate's Session for persistence.
 * 
 */
public class HibernateSession implements Session {

  /** Hibernate session. */
  protected org.hibernate.Session session;
  
  /** Hibernate transaction. */
  protected Transaction transaction;
  
  /**
   * Constructs a Hibernate session with an established session.
   * 
   * @param session
   */
  public HibernateSession(org.hibernate.Session session) {
    // Every operation below logs any failure and rethrows it as GenovaDataAccessException carrying
    // message -1201 with the cause's text.
    this.session = session;
  }

  /**
   * {@inheritDoc}
   * 
   */
  public Object get(FindData findData) throws GenovaDataAccessException {
    if (findData.getFindMethod().equals(EFindMethod.QUERY)) {
      return query(findData, false);
    }
    else if (findData.getFindMethod().equals(EFindMethod.EXAMPLE)) {
      return qbe(findData, false);
    }
    else if (findData.getFindMethod().equals(EFindMethod.CRITERIA)) {
      return qbc(findData, false);
    }
    else if (findData.getFindMethod().equals(EFindMethod.DEFAULT)) {
      // DEFAULT fetches by key with session.get, which returns null when no row exists. Any
      // unrecognised find method also yields null.
      return simpleGet(findData);
    }
    return null;
  }

  /**
   * {@inheritDoc}
   * 
   */
  public List getAll(FindData findData) throws GenovaDataAccessException {
    if (findData.getFindMethod().equals(EFindMethod.QUERY)) {
      return (List) query(findData,true);
    }
    else if (findData.getFindMethod().equals(EFindMethod.EXAMPLE)) {
      return (List) qbe(findData,true);
    }
    else if (findData.getFindMethod().equals(EFindMethod.CRITERIA) || findData.getFindMethod().equals(EFindMethod.DEFAULT)) {
      // For lists, DEFAULT is run as a criteria query, since a get by key yields at most one
      // object.
      return (List) qbc(findData,true);
    }
    return null;
  }
  
  /**
   * {@inheritDoc}
   * 
   */
  public Serializable insert(Object object) throws GenovaDataAccessException {
    Serializable id = null;
    try {
      // The identifier assigned to the new object is returned.
      id = session.save(object);
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
    return id;
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void update(Object object) throws GenovaDataAccessException {
    try {
      session.update(object);
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
  }
  
  /**
   * {@inheritDoc}
   * 
   */
  public Object merge(Object object) throws GenovaDataAccessException {
    try {
      return session.merge(object);
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void delete(Object object) throws GenovaDataAccessException {
    try {
      session.delete(object);
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void initialize(Object object) throws GenovaDataAccessException {
    try {
      Hibernate.initialize(object);
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void refresh(Object object) throws GenovaDataAccessException {
    try {
      session.refresh(object);
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void close() throws GenovaDataAccessException {
    try {
      session.close();
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void flush() throws GenovaDataAccessException {
    try {
      session.flush();
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void beginTransaction() throws GenovaDataAccessException {
    try {
      transaction = session.beginTransaction();
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void commitTransaction() throws GenovaDataAccessException {
    try {
      transaction.commit();
      // The field is cleared only after a successful commit, so after a failed commit it still
      // holds the transaction for rollbackTransaction.
      transaction = null;
    } catch (StaleStateException sse) {
      String entityName = null;
      Message message = null;
      Object[] params = null;
      if (sse instanceof StaleObjectStateException) {
        entityName = ((StaleObjectStateException) sse).getEntityName();
        params = new Object[1];
        params[0] = entityName;
      }
      // The entity was modified by someone else between read and update
      message = RuntimeMsg.get(-1309L, params);
      RuntimeLogger.log(message);
      throw new GenovaServiceException(message);
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void rollbackTransaction() throws GenovaDataAccessException {
    try {
      transaction.rollback();
      transaction = null;
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
  }

  /**
   * {@inheritDoc}
   * 
   */
  public boolean hasActiveTransaction() throws GenovaDataAccessException {
    try {
      // This asks the session for its current transaction rather than the field, so it also sees
      // transactions begun outside this object.
      return session.getTransaction().isActive();
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
  }
  
  /**
   * Returns Hibernate session.
   * @return the Hibernate session.
   */
  public org.hibernate.Session getSession() {
    return session;
  }

  /**
   * {@inheritDoc}
   * 
   */
  public String buildQueryString(Class clazz, List keyAttributeNames) {
    // With a class named a.B and names [x, y] this gives "from a.B q where q.x = ? and q.y = ?".
    // The positional parameters follow the order of keyAttributeNames, as do the values from
    // buildQueryParameterValueList.
    StringBuffer query = new StringBuffer("from ");
    query.append(clazz.getName());
    if (keyAttributeNames != null) {
      query.append(" q where");
      Iterator iterator = keyAttributeNames.iterator();
      while (iterator.hasNext()) {
        String attributeName = (String) iterator.next();
        query.append(" q.");
        query.append(attributeName);
        query.append(" = ?");
        if (iterator.hasNext()) {
          query.append(" and");
        }
      }
    }
    return query.toString();
  }

  /**
   * {@inheritDoc}
   * 
   */
  public List buildQueryParameterValueList(Object key, List keyAttributeNames) {
    List params = null;
    // A null name list gives a null value list, not an empty one.
    if (keyAttributeNames != null){
      params = new LinkedList();
      Class clazz = DomainUtil.getDomainClass(key);
      Iterator iterator = keyAttributeNames.iterator();
      String attributeName = null;
      try {
        while (iterator.hasNext()) {
          attributeName = (String) iterator.next();
          // Each value is read through a no-argument getter on the key's domain class. Any failure
          // names the attribute being read at that point in message -1202.
          Method method = clazz.getMethod(TypeTool.asBeanGetter(attributeName), null);
          params.add(method.invoke(key, null));
        }
      } catch (Exception e) {
        Object[] args = {attributeName};
        Message msg = RuntimeMsg.get(-1202L, args);
        RuntimeLogger.log(msg);
        throw new GenovaDataAccessException(e, msg);
      }
    }
    return params;
  }
  
  /**
   * {@inheritDoc}
   * 
   */
  public List buildCriterionList(Object key, List keyAttributeNames) {
    List criterions = new LinkedList();
    if (keyAttributeNames != null) {
      List values = buildQueryParameterValueList(key, keyAttributeNames);
      Iterator nameIter = keyAttributeNames.iterator();
      // Values line up with names by position, since both lists come from the same iteration
      // order.
      Iterator valueIter = values.iterator();
      while (nameIter.hasNext()) {
        criterions.add(Restrictions.eq( (String) nameIter.next(), valueIter.next() ));
      }
    }
    return criterions;
  }

  /**
   * Single get using Hibernate session method.
   * @param findData
   *          the search data.
   * @return the object found from the database.
   */
  private Object simpleGet(FindData findData) throws GenovaDataAccessException {
    Object result = null;
    try {
      result = session.get(findData.getDomainClass(), findData.getKey());
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
    return result;
  }
  
  /**
   * Executes a query-by-example, using Hibernate criteria.
   * @param findData
   *          the search data.
   * @param all
   *          true for "list all", false for "unique object".
   * @return the result.
   */
  private Object qbe(FindData findData, boolean all) throws GenovaDataAccessException {
    Object result = null;
    try {
      Criteria criteria = session.createCriteria(findData.getDomainClass());
      // Example matching ignores properties that are null on the example object.
      criteria.add(Example.create(findData.getExample())); 
      applyFindData(criteria, findData);
      if (all) {
        result = criteria.list();
      } else {
        // Limiting to one row keeps uniqueResult from failing when several rows match, and the
        // first row in the requested order is returned. This replaces any maxResults taken from
        // findData.
        result = criteria.setMaxResults(1).uniqueResult();  
      }
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
    return result;
  }

  /**
   * Executes a query-by-criteria, using Hibernate criteria.
   * @param findData
   *          the search data.
   * @param all
   *          true for "list all", false for "unique object".
   * @return the result.
   */
  private Object qbc(FindData findData, boolean all) throws GenovaDataAccessException {
    Object result = null;
    try {
      Criteria criteria = session.createCriteria(findData.getDomainClass());
      // Aliases are created before the criterions are added so that criterions can refer to
      // aliased association paths.
      applyFindDataAlias(criteria, findData);
      applyFindDataProjection(criteria, findData);
      Iterator iter = findData.getCriterions().iterator();
      while (iter.hasNext()) {
        Object obj = iter.next();
        // Entries that are not Criterion instances are silently skipped.
        if (obj instanceof Criterion) {
          Criterion criterion = (Criterion) obj;
          criteria.add(criterion);
        }
      }
      applyFindData(criteria, findData);
      if (all) {
        result = criteria.list();
      } else {
        result = criteria.setMaxResults(1).uniqueResult();
      }
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
    return result;
  }
  
  /**
   * Executes a query, using Hibernate session method.
   * @param findData
   *          the search data.
   * @param all
   *          true for "list all", false for "unique object".
   * @return the result.
   */
  private Object query(FindData findData, boolean all) throws GenovaDataAccessException {
    Object result = null;
    try {
      Query query = buildQuery(findData.getQuery(), findData.getQueryParameters());
      applyFindData(query, findData);
      if (all) {
        result = query.list();
      } else {
        result = query.setMaxResults(1).uniqueResult(); 
      }
    } catch (Exception e) {
      Object[] args = {e.getMessage()};
      Message msg = RuntimeMsg.get(-1201L, args);
      RuntimeLogger.log(msg);
      throw new GenovaDataAccessException(e, msg);
    }
    return result;
  }
  
  /**
   * Generates a query record from a query string.
   * @param queryString
   *          the query text.
   * @param parameters
   *          the values of the query parameters in order (possibly null).
   * @return a query record.
   */
  private Query buildQuery(String queryString, List parameters) {
    Query query = session.createQuery(queryString);
    if (parameters != null) {
      int i = 0;
      Iterator iterator = parameters.iterator();
      while (iterator.hasNext()) {
        // Parameters are bound positionally from index 0 in list order; a null list binds none.
        query.setParameter(i, iterator.next());
        i++;
      }
    }
    return query;
  }

  /**
   * Checks and sets the Projection for findData Criteria.
   * @param criteria
   *          Hibernate Criteria.
   * @param findData
   *          the search data.
   * @return the Criteria with Projection if found from findData.
   */
  private Criteria applyFindDataProjection(Criteria criteria, FindData findData) {
    if (findData != null) {

      Object projection = findData.getCriteriaProjection();
      // Only a Projection instance is applied; anything else in that slot is ignored.
      if (projection != null && projection instanceof Projection) {
        criteria.setProjection((Projection) projection);
      }
    }
    return criteria;
  }
  
  /**
   * Checks and creates the Aliases for findData Criteria.
   * @param criteria
   *          Hibernate Criteria.
   * @param findData
   *          the search data.
   * @return the Criteria with Aliases if found from findData.
   */
  private Criteria applyFindDataAlias(Criteria criteria, FindData findData) {
    if (findData != null) {

      if (findData.getCriterionAliases() != null) {
        Iterator iterator = findData.getCriterionAliases().keySet().iterator();
        while (iterator.hasNext()) {
          // Each map key is an association path, and its value is the alias for that path.
          String associationPath = (String) iterator.next();
          String alias = (String) findData.getCriterionAliases().get(associationPath); 
          criteria.createAlias(associationPath, alias);
        }
      }

    }
    return criteria;
  }

  /**
   * Applies the result limits and the order of findData to the Criteria.
   * @param criteria
   *          Hibernate Criteria.
   * @param findData
   *          the search data.
   * @return the Criteria with limits and Order if set in findData.
   */
  private Criteria applyFindData(Criteria criteria, FindData findData) {
    if (findData != null) {
      // Only positive limits and offsets are applied; zero or less leaves the criteria unbounded.
      if (findData.getMaxResults() > 0) {
        criteria.setMaxResults(findData.getMaxResults());
      }
      if (findData.getFirstResult() > 0) {
        criteria.setFirstResult(findData.getFirstResult());
      }
      if (findData.getOrder() != null) {
        Iterator iterator = findData.getOrder().iterator();
        while (iterator.hasNext()) {
          FindOrder findOrder =  (FindOrder) iterator.next();
          // Orders are added in list order, so the first FindOrder is the primary sort key.
          Order order = findOrder.getAscending() ? Order.asc(findOrder.getPropertyName()) : Order
              .desc(findOrder.getPropertyName());
          if (findOrder.getIgnoreCase()) {
            order = order.ignoreCase();
          }
          criteria.addOrder(order);
        }
      }
    }
    return criteria;
  }

  /**
   * Applies the max results and first result of findData to the Query.
   * @param query
   *          Hibernate Query.
   * @param findData
   *          the search data.
   * @return the Query.
   */
  private Query applyFindData(Query query, FindData findData) {
    if (findData != null) {
      // As in the criteria variant, only a positive limit is applied; any ordering must be
      // written into the query text itself.
      if (findData.getMaxResults() > 0) {
        query.setMaxResults(findData.getMaxResults());
      }
      query.setFirstResult(findData.getFirstResult());
    }
    return query;
  }
  
}
