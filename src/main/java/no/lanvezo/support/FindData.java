/*
 * Holds the parameters of one find call: the method chosen by an EFindMethod value, criteria with
 * aliases and a projection, a query with its parameters, an example object, a key, a domain class,
 * ordering, and paging through firstResult and maxResults. Query parameters, order and aliases are
 * created on first add, so their getters return null until then, while getCriterions creates its
 * list whenever it is null.
 */
package no.lanvezo.support;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Data container with parameters for use in a typical find method.
 */
public class FindData implements Serializable {
  /**
   * Shared by all instances and copied into maxResults when an instance is created, so
   * setDefaultMaxResults affects only instances created afterwards.
   */
  private static int defaultMaxResults = 0;

  /**
   * Never null: setFindMethod turns null into DEFAULT.
   */
  private EFindMethod findMethod = EFindMethod.DEFAULT;
  private List criterions;
  private Map criterionAliases;
  private Object criteriaProjection;
  private String query;
  private Class domainClass;
  private Serializable key;
  private Object example;
  private List queryParameters;
  private List order;
  private int maxResults = FindData.defaultMaxResults;
  private int firstResult;
  private boolean deepFindAll = false;

  // PUBLIC METHODS
  //


  public void addQueryParameter(Object parameter) {
    // Parameters are kept in call order, duplicates included.
    if (getQueryParameters() == null) {
      setQueryParameters(new LinkedList());
    }
    getQueryParameters().add(parameter);
  }

  /**
   * Keyed by association path, so adding the same path again replaces its alias.
   */
  public void addCriterionAlias(String associationPath, String alias) {
    if (getCriterionAliases() == null) {
      setCriterionAliases(new HashMap());
    }
    getCriterionAliases().put(associationPath, alias);
  }

  public void addOrder(FindOrder order) {
    if (getOrder() == null)
      setOrder(new LinkedList());
    getOrder().add(order);
  }

  // GETTER AND SETTER METHODS
  //

  public String getQuery() {
    return query;
  }

  public void setQuery(String query) {
    this.query = query;
  }


  /**
   * Returns the first criterion, or null when there is none; because the getter creates the list,
   * this does not fail on a fresh object.
   */
  public Object getCriterion() {
    if ( getCriterions().isEmpty() )
      return null;
    else
      return getCriterions().get(0);
  }


  /**
   * Leaves exactly one criterion. setCriterion(null) stores a null element, so getCriterion
   * returns null even though the list is not empty.
   */
  public void setCriterion(Object criterion) {
    getCriterions().clear();
    getCriterions().add(criterion);
  }

  /**
   * Returns the live list, so callers can add to it directly; after setCriterions(null), the next
   * call starts a new empty list.
   */
  public List getCriterions() {
    if ( criterions==null )
      setCriterions( new LinkedList() );
    return criterions;
  }


  public void setCriterions(List criterions) {
    this.criterions = criterions;
  }


  public void addCriterion(Object criterion) {
    getCriterions().add( criterion );
  }

  public EFindMethod getFindMethod() {
    return findMethod;
  }

  public void setFindMethod(EFindMethod findMethod) {
    if ( findMethod==null)
      this.findMethod = EFindMethod.DEFAULT;
    else
      this.findMethod = findMethod;
  }

  public int getFirstResult() {
    return firstResult;
  }

  public void setFirstResult(int firstResult) {
    this.firstResult = firstResult;
  }

  public int getMaxResults() {
    return maxResults;
  }

  public void setMaxResults(int maxResults) {
    this.maxResults = maxResults;
  }

  public List getQueryParameters() {
    return queryParameters;
  }

  public void setQueryParameters(List queryParameters) {
    this.queryParameters = queryParameters;
  }

  public List getOrder() {
    return order;
  }

  public void setOrder(List order) {
    this.order = order;
  }

  public static int getDefaultMaxResults() {
    return FindData.defaultMaxResults;
  }

  public static void setDefaultMaxResults(int aDefaultMaxResults) {
    FindData.defaultMaxResults = aDefaultMaxResults;
  }

  public Class getDomainClass() {
    return domainClass;
  }


  public void setDomainClass(Class domainClass) {
    this.domainClass = domainClass;
  }


  public Object getExample() {
    return example;
  }

  public void setExample(Object example) {
    this.example = example;
  }

  public Serializable getKey() {
    return key;
  }

  public void setKey(Serializable key) {
    this.key = key;
  }


  public Map getCriterionAliases() {
    return criterionAliases;
  }

  public void setCriterionAliases(Map criterionAliases) {
    this.criterionAliases = criterionAliases;
  }

  public boolean getDeepFindAll() {
    return deepFindAll;
  }

  public void setDeepFindAll(boolean deepFindAll) {
    this.deepFindAll = deepFindAll;
  }

  public Object getCriteriaProjection() {
    return criteriaProjection;
  }

  public void setCriteriaProjection (final Object criteriaProjection) {
    this.criteriaProjection = criteriaProjection;
  }

}
