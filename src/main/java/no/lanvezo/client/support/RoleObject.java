/*
 * Models one role in a graph of domain objects. Each RoleObject links to other roles through
 * AssociationAccess entries, which read or write the related objects by reflection, using getter
 * and setter methods or public fields. It also records the list blocks and simple blocks
 * registered on it. The recursive walks (loop detection, path search and collecting list-block
 * arguments) share each instance's visited flag: a walk sets the flag on entering a role and
 * clears it on leaving, so a role already on the current path is skipped. Two walks over the same
 * graph at the same time would see each other's flags. The parent relation is kept apart from the
 * other associations and is used only by getParentDomainObject.
 */
package no.lanvezo.client.support;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import no.lanvezo.domain.DomainUtil;
import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;

public class RoleObject
{
	//  Used to prevent endless loop when navigating the model.
	boolean visited = false;
	// this instance is associated to a table
	private AbstractNode node;
	private String roleName;
	/**
	 * Maps each associated RoleObject to the AssociationAccess that reaches its objects. Because
	 * equals and hashCode use only the role name, adding a second role with the same name replaces
	 * the first entry.
	 */
	private Map associations = new HashMap();
	/**
	 * Holds the single parent association; a later PARENT_RELATION registration replaces an
	 * earlier one.
	 */
	private AssociationAccess parentAssocciation = null;
	/**
	 * Maps each list block to the parameter classes it was registered with, which
	 * getListBlockParams reads back.
	 */
	private Map listBlocks = new HashMap();
	private List simpleBlocks = new ArrayList();

	private boolean isUpRelated; // is the rolekey instance a child implementation in a grandchild relation
	

	/**
	 * The AssociationAccess constructor rejects any association type outside
	 * MIN_RELATION_TYPE..MAX_RELATION_TYPE, that is, 1 to 4.
	 */
	protected static final int MIN_RELATION_TYPE = 1;
	protected static final int MAX_RELATION_TYPE = 4;
	public static final int ONE_RELATED = 1;
	public static final int ONE_IN_MORE_RELATED = 2;
	public static final int MORE_RELATED = 3;
	public static final int PARENT_RELATION = 4;

	public RoleObject(String roleName)
	{
		this.roleName = roleName;
	}

	// Set the table this role is associated against.
	public void setNode(AbstractNode node)
	{
		this.node = node;
	}

	public AbstractNode getNode()
	{
		return node;
	}

	// Build an association to a RoleObject.
	public void addAssociation(Object associationRoleObject, String associationName, int associationType, boolean useAccessMethod, Class paramType)
	{
		// The constructor throws for a type outside 1..4, so nothing is stored for an invalid
		// type.
		AssociationAccess anAssociation = new AssociationAccess(associationName, associationType, useAccessMethod, paramType);

		// A parent relation ignores associationRoleObject and never enters the associations map,
		// so the graph walks never follow it.
		if (associationType == RoleObject.PARENT_RELATION)
			parentAssocciation = anAssociation;
		else
			associations.put(associationRoleObject, anAssociation);

	}


	/*
	 * Returns the parent domain object through the parent association, or null if there is none.
	 */
	public Object getParentDomainObject(Object childObject)
	{
		Object parentDomainObject = null;

		// Without a parent association the result is null; with one, the raw value read from the
		// child is returned, not wrapped in a set.
		if (parentAssocciation != null)
			parentDomainObject = parentAssocciation.getAssociationOnType(childObject);

		return parentDomainObject;
	}


	// This method cheks if associations contain a loop.
	// Foe example, if the following association is made: 
	// Invoice -> InvoiceItem -> InvoiceItemDimension -> InvoiceItem
	// we would have a loop.
	public boolean hasLoopInAssociations()
	{

		// Marking this role before visiting its neighbours makes any return to it along the same
		// path count as a loop.
		visited = true;
		boolean loopFound = false;

		for (Iterator it = associations.keySet().iterator(); it.hasNext() && !loopFound; )
		{
			RoleObject aRoleObject = (RoleObject) it.next();

			// Either the neighbour is already on the current path or a loop exists further down;
			// the loop condition stops at the first hit.
			if (aRoleObject.visited || aRoleObject.hasLoopInAssociations())
			{
				loopFound = true;
			}
		}

		// Clearing the mark on the way back means a role reached by two separate paths is not a
		// loop. With A->B, A->C, B->D and C->D, D is unmarked again after the B branch, so the C
		// branch finds no loop.
		visited = false;

		return loopFound;
	}

	// Build a path from this RoleObject to another.
	public List getPathToRole(String targetRoleName)
	{
		List path = new ArrayList();

		// Example: with A->B->C and target C, the call on C returns [C], B prepends itself to give
		// [B, C], and A returns [A, B, C]. The first branch to succeed, in map iteration order,
		// wins.
		if (getRoleName().equals(targetRoleName))
		{
			path.add(this);

			return path;
		}

		// A role already on the current path is not entered again, so a loop ends the search.
		visited = true;
		for (Iterator it = associations.keySet().iterator(); it.hasNext(); )
		{
			RoleObject anAssociation = (RoleObject) it.next();

			List possiblePath = anAssociation.visited ? null : anAssociation.getPathToRole(targetRoleName);

			if (possiblePath != null)
			{
				path.add(this);
				path.addAll(possiblePath);

				visited = false;
				return path;
			}
		}

		visited = false;
		// No branch reached the target, so the method returns null rather than an empty list.
		return null;
	}

	// Return all objects associated for the given Entity.
	public Set getAssociations(Object actualObject)
	{
		// Each element added is the whole Set returned for one association, so the result is a set
		// of sets; equal sets, such as several empty ones, collapse into one element.
		Iterator it = associations.values().iterator();

		Set associationSet = new HashSet();

		while (it.hasNext())
		{
			AssociationAccess anAssosiation = (AssociationAccess) it.next();

			associationSet.add(anAssosiation.getAssociation(actualObject));
		}

		return associationSet;
	}

	public String getRoleName()
	{
		return roleName;
	}

	// Return the AssociationAccess for a RoleObject.
	public AssociationAccess getAssociationAccess(RoleObject associationRole)
	{
		// Returns null for a role that is not associated, including a role held only as the
		// parent.
		return (AssociationAccess) associations.get(associationRole);
	}

	public Iterator getAssociationRoles()
	{
		return associations.keySet().iterator();
	}

	public void addListBlock(Object listBlock, Class[] params)
	{
		listBlocks.put(listBlock, params);
	}

	public Map getListBlocks()
	{
		return listBlocks;
	}

	public void addSimpleBlock(Object simpleBlock)
	{
		simpleBlocks.add(simpleBlock);
	}

	public List getSimpleBlocks()
	{
		return simpleBlocks;
	}

	public boolean equals(Object obj)
	{
		if ((obj != null) && (obj instanceof RoleObject))
		{
			return this.getRoleName().equals(((RoleObject) obj).getRoleName());
		}

		return false;
	}

	public int hashCode()
	{
		return this.getRoleName().hashCode();
	}

	public Class[] getListBlockParams(Object aListBlock)
	{
		return (Class[]) listBlocks.get(aListBlock);
	}

	public List getListBlockArgs(Object domainObject, Class[] params)
	{
		// The array is copied into a fresh set because buildListBlockArgs removes each class as it
		// is matched. Duplicate classes in params collapse to one.
		Set paramSet = new HashSet();
		paramSet.addAll(Arrays.asList(params));

		return buildListBlockArgs(domainObject, paramSet);
	}

	private Class getSuperClassFromSet(Object domainObject, Set params)
	{
		// Matching is by assignability, so a parameter class that is a supertype or interface of
		// the domain class counts. When several classes match, HashSet iteration order decides
		// which one is taken.
		Class domainClass = DomainUtil.getDomainClass(domainObject);

		Class foundSuperClass = null;
		for (Iterator it = params.iterator(); it.hasNext() && foundSuperClass == null; )
		{
			Class possibleSuperClass = (Class) it.next();

			if (possibleSuperClass.isAssignableFrom(domainClass))
			{
				foundSuperClass = possibleSuperClass;
			}
		}

		return foundSuperClass;
	}

	/**
	 * Collects objects for the classes still in params by a depth-first search from domainObject.
	 * The params set is shared by the whole recursion and shrinks as classes are matched. Example:
	 * with params {Invoice, Customer} and an Invoice linked ONE_RELATED to a Customer role, the
	 * Invoice is added and its class removed, then the call on the Customer role adds the
	 * Customer, giving [Invoice, Customer]. Returns null when nothing matched.
	 */
	private List buildListBlockArgs(Object domainObject, Set params)
	{
		// No more args to look for. Return nothing.
		if (params.size() == 0)
		{
			return null;
		}

		List myAssociations = null;

		// If this object matches one of the remaining classes, it leads the result list and its
		// class is removed, so deeper roles cannot claim that class.
		Class argClass = getSuperClassFromSet(domainObject, params);
		if (argClass != null)
		{
			myAssociations = new ArrayList();
			myAssociations.add(domainObject);
			params.remove(argClass);
		}

		// Loop through all association roles.
		for (Iterator it = associations.keySet().iterator(); it.hasNext(); )
		{
			RoleObject associatedRole = (RoleObject) it.next();
			AssociationAccess access = (AssociationAccess) associations.get(associatedRole);

			// MORE_RELATED associations are skipped.
			if (access.ASSOCIATION_TYPE == RoleObject.MORE_RELATED)
			{
				continue;
			}

			Set associationSet = access.getAssociation(domainObject);
			// A followed association must yield at most one object. More than one is logged as
			// runtime message -1507 and thrown as a GenovaClientFrameworkException, which aborts
			// the whole collection.
			if ((associationSet != null) && (associationSet.size() > 1))
			{
				Object[] args =
					{
						getClass(), associatedRole.getRoleName(), };
				Message msg = RuntimeMsg.get(-1507L, args);
				RuntimeLogger.log(msg);
				throw new GenovaClientFrameworkException(msg);
			}
			Iterator tmpIt = null;
			if (associationSet != null)
			{
				tmpIt = associationSet.iterator();
			}

			Object associatedObject = null;
			List associationList = null;

			// An empty association contributes nothing and its branch is not followed, nor is a
			// role already on the current path.
			if ((tmpIt != null) && tmpIt.hasNext() && !associatedRole.visited)
			{
				// Only the first element is taken; the size check above leaves exactly one here.
				associatedObject = associationSet.iterator().next();
				// Marks this role as on the current path for the recursive call. The finally block
				// clears the mark even if the call throws.
				visited = true;
				try
				{
					associationList = associatedRole.buildListBlockArgs(associatedObject, params);
				}
				finally
				{
					visited = false;
				}
			}

			// Each branch's results are appended in map iteration order, after this object if it
			// matched.
			if (associationList != null)
			{
				if (myAssociations == null)
				{
					myAssociations = new ArrayList();
				}

				myAssociations.addAll(associationList);
			}
		}

		return myAssociations;
	}

	/**
	 * Fills the empty slots of args with objects matching the classes in params,
	 * found by following single-valued associations from actualObject.
	 */
	public void getListBlockArgs(Object actualObject, RoleObject roleObject, Listblock aListBlock, Class[] params, Object[] args, int curIndex)
	{
		// Unlike buildListBlockArgs, this needs the exact domain class at curIndex, with no
		// subclasses, and the role must be in use by the list block. curIndex must be a valid
		// index into params. A match fills the slot and advances curIndex for the rest of this
		// call.
		if ((DomainUtil.getDomainClass(actualObject) == params[curIndex])
			&& (aListBlock.getRoleNamesInUse().contains(roleObject.getRoleName())))
		{
			args[curIndex++] = actualObject;
		}

		// Once curIndex has passed the last slot, no association needs checking.
		if (curIndex < args.length)
		{
			// Loop through all association roles.
			for (Iterator associationRoles = associations.keySet().iterator(); associationRoles.hasNext(); )
			{
				RoleObject anAssociation = (RoleObject) associationRoles.next();

				if (aListBlock.getRoleNamesInUse().contains(anAssociation.getRoleName()))
				{
					AssociationAccess associationAcces = (AssociationAccess) associations.get(anAssociation);
					Set argument = associationAcces.getAssociation(actualObject);
					if ((argument != null) && (argument.size() == 1))
					{
						// Every empty slot from curIndex whose class equals the found object's
						// class receives that same object, so a class repeated in params is filled
						// more than once.
						for (int i = curIndex; i < args.length; i++)
						{
							Object foundArgument = argument.iterator().next();
							if ((args[i] == null) && (params[i] == DomainUtil.getDomainClass(foundArgument)))
							{
								args[i] = foundArgument;
							}
						}
					}
				}
			}
		}

		// Second pass: each single-valued association is followed further whether or not its role
		// is in use, unless its role is already on the current path; the recursive call checks role
		// use itself.
		if (curIndex < args.length)
		{

			// Loop through all association roles.
			for (Iterator associationRoleIterator = associations.keySet().iterator();
				associationRoleIterator.hasNext();
				)
			{
				RoleObject anAssociationRole = (RoleObject) associationRoleIterator.next();
				AssociationAccess anAssociation = (AssociationAccess) associations.get(anAssociationRole);

				Set possiblePathToArumentsSet = anAssociation.getAssociation(actualObject);

				// getAssociation always returns a set, empty for a null value, so only
				// associations holding exactly one object are followed.
				if ((possiblePathToArumentsSet.size() == 1) && !anAssociationRole.visited)
				{
					Object possiblePathToArgument = possiblePathToArumentsSet.iterator().next();
					visited = true;
					try
					{
						// curIndex is passed by value while args is shared, so slots filled by one
						// branch are visible to the branches that follow.
						anAssociationRole.getListBlockArgs(possiblePathToArgument, anAssociationRole, aListBlock, params, args, curIndex);
					}
					finally
					{
						visited = false;
					}
				}
			}
		}
	}

	/**
	 * A class that takes care of the methods used from one role object to another.
	 */
	public class AssociationAccess
	{

		private boolean useAccessMethod;
		private Class[] param;
		private String associationName;
		/**
		 * These prefixes are joined to the capitalised association name to form accessor names;
		 * for example, customer becomes getCustomer and setCustomer.
		 */
		private String getPrefix = "get";
		private String setPrefix = "set";
		/**
		 * Fixed at construction; buildListBlockArgs reads this field directly.
		 */
		private final int ASSOCIATION_TYPE;

		public AssociationAccess()
		{

			// This form sets type 0, outside the valid range, and leaves the name null, so
			// reflective access needs setAssociationName to be called first.
			ASSOCIATION_TYPE = 0;
		}

		public AssociationAccess(String associationName, int associationType, boolean useAccessMethod, Class paramType)
		{

			if ((associationType < MIN_RELATION_TYPE) || (associationType > MAX_RELATION_TYPE))
			{
				Object[] args =
					{
						this.getClass(),
						Integer.toString(associationType), };

				Message msg = RuntimeMsg.get(-1508L, args);
				RuntimeLogger.log(msg);
				throw new GenovaClientFrameworkException(msg);
			}

			this.associationName = associationName;
			this.ASSOCIATION_TYPE = associationType;
			this.useAccessMethod = useAccessMethod;
			// setAssociationUsingMethod uses this single parameter type to look up the
			// one-argument setter.
			this.param = new Class[]
			{ paramType };
		}

		public int getAssociationType()
		{

			return ASSOCIATION_TYPE;
		}

		/**
		 * Reads the association from the actual object, through its getter method or public field, as a set.
		 */
		public Set getAssociation(Object actualObject)
		{

			// The raw value is normalised: a Set is returned as is, null becomes an empty set and
			// any other object a one-element set.
			return useAccessMethod ? getAssociationUsingMethod(actualObject) : getAssociationUsingField(actualObject);
		}

		/**
		 * Sets the association on the actual object, through its setter method or public field.
		 */
		public void setAssociation(Object actualObject, Object associationValue)
		{

			if (useAccessMethod)
			{

				setAssociationUsingMethod(actualObject, associationValue);
			}
			else
			{

				setAssociationUsingField(actualObject, associationValue);
			}
		}

		public List obtainChangedLinesFromListBlock(Listblock theListBlock)
		{
			return theListBlock.changedLines();
		}

		public List obtainLinesFromListBlock(Listblock theListBlock)
		{
			return theListBlock.allLines();
		}

		public String getAssociationName()
		{
			return associationName;
		}

		public void setAssociationName(String associationName)
		{
			this.associationName = associationName;
		}

		public boolean isUseAccessMethod()
		{
			return useAccessMethod;
		}

		public void setUseAccessMethod(boolean useAccessMethod)
		{
			this.useAccessMethod = useAccessMethod;
		}

		public String toString()
		{
			// Describes the enclosing RoleObject rather than this access: its role name, followed
			// by each associated role, or "associative loop" for a role whose associations contain
			// a loop.
			StringBuffer sb = new StringBuffer(roleName + " {");

			for (Iterator it = associations.keySet().iterator(); it.hasNext(); )
			{
				RoleObject anAssociation = (RoleObject) it.next();

				if (anAssociation.hasLoopInAssociations())
				{
					sb.append("associative loop");
				}
				else
				{
					sb.append(anAssociation);
				}
				sb.append(", ");
			}

			// Drops the last two characters, the trailing ", " separator, before closing the
			// brace.
			return sb.substring(0, sb.length() - 2) + "}";
		}

		private Set getAssociationUsingField(Object actualObject)
		{

			Object anAssociation = getAssociationTypeField(actualObject);

			if (!(anAssociation instanceof Set))
			{

				Set tmp = new HashSet();

				if (anAssociation != null)
				{
					tmp.add(anAssociation);
				}

				anAssociation = tmp;
			}

			return (Set) anAssociation;
		}

		private Set getAssociationUsingMethod(Object actualObject)
		{

			Object anAssociation = getAssociationOnTypeMethod(actualObject);

			if (!(anAssociation instanceof Set))
			{

				Set tmp = new HashSet();

				if (anAssociation != null)
				{
					tmp.add(anAssociation);
				}

				anAssociation = tmp;
			}

			return (Set) anAssociation;
		}

		private void setAssociationUsingMethod(Object actualObject, Object associationValue)
		{

			Object[] args = new Object[1];
			args[0] = associationValue;

			try
			{

				// getMethod finds only public methods and matches the registered parameter type
				// exactly; for example, setCustomer(Customer).
				Method aMethod = actualObject.getClass().getMethod(asSetMethod(associationName), param);

				// Any failure of the lookup or the invocation, including an exception thrown by
				// the setter itself, is logged as runtime message -1509 and rethrown wrapped in a
				// GenovaClientFrameworkException.
				aMethod.invoke(actualObject, args);

			}
			catch (IllegalAccessException e)
			{

				Object[] debug_args =
					{
						this.getClass(),
						asSetMethod(associationName) + "()",
						actualObject.getClass(),
						e.getMessage(), };

				Message msg = RuntimeMsg.get(-1509L, debug_args);
				RuntimeLogger.log(msg);
				throw new GenovaClientFrameworkException(e, msg);

			}
			catch (InvocationTargetException e)
			{

				Object[] debug_args =
					{
						this.getClass(),
						asSetMethod(associationName) + "()",
						actualObject.getClass(),
						e.getMessage(), };

				Message msg = RuntimeMsg.get(-1509L, debug_args);
				RuntimeLogger.log(msg);
				throw new GenovaClientFrameworkException(e, msg);

			}
			catch (NoSuchMethodException e)
			{

				Object[] debug_args =
					{
						this.getClass(),
						asSetMethod(associationName) + "()",
						actualObject.getClass(),
						e.getMessage(), };

				Message msg = RuntimeMsg.get(-1509L, debug_args);
				RuntimeLogger.log(msg);
				throw new GenovaClientFrameworkException(e, msg);

			}
		}

		private void setAssociationUsingField(Object actualObject, Object associationValue)
		{

			try
			{
				// getField reaches only public fields, including inherited ones.
				actualObject.getClass().getField(associationName).set(actualObject, associationValue);
			}
			catch (IllegalAccessException e)
			{

				Object[] args =
					{ this.getClass(), associationName, actualObject.getClass(), e.getMessage(), };

				Message msg = RuntimeMsg.get(-1509L, args);
				RuntimeLogger.log(msg);
				throw new GenovaClientFrameworkException(e, msg);

			}
			catch (NoSuchFieldException e)
			{

				Object[] args =
					{ this.getClass(), associationName, actualObject.getClass(), e.getMessage(), };

				Message msg = RuntimeMsg.get(-1509L, args);
				RuntimeLogger.log(msg);
				throw new GenovaClientFrameworkException(e, msg);

			}
		}

		private String asGetMethod(String associationName)
		{

			StringBuffer methodName = new StringBuffer(associationName);
			// charAt(0) requires the name to have at least one character.
			methodName.setCharAt(0, Character.toUpperCase(methodName.charAt(0)));
			return getPrefix + methodName.toString();
		}

		private String asSetMethod(String associationName)
		{

			StringBuffer methodName = new StringBuffer(associationName);
			methodName.setCharAt(0, Character.toUpperCase(methodName.charAt(0)));
			return setPrefix + methodName.toString();
		}

		public Object getAssociationOnType(Object fromObject)
		{
			// Unlike getAssociation, this returns the raw value, so a parent lookup yields the
			// object itself or null.
			return useAccessMethod ? getAssociationOnTypeMethod(fromObject) : getAssociationTypeField(fromObject);
		}

		private Object getAssociationTypeField(Object actualObject)
		{

			Object anAssociation = null;

			Field associationField = null;

			try
			{

				associationField = actualObject.getClass().getField(associationName);

				anAssociation = associationField.get(actualObject);

			}
			catch (NoSuchFieldException e)
			{

				Object[] args =
					{ this.getClass(), associationName, actualObject.getClass(), e.getMessage(), };

				Message msg = RuntimeMsg.get(-1509L, args);
				RuntimeLogger.log(msg);
				throw new GenovaClientFrameworkException(e, msg);

			}
			catch (IllegalAccessException e)
			{

				Object[] args =
					{ this.getClass(), associationName, actualObject.getClass(), e.getMessage(), };

				Message msg = RuntimeMsg.get(-1509L, args);
				RuntimeLogger.log(msg);
				throw new GenovaClientFrameworkException(e, msg);

			}

			return anAssociation;
		}

		private Object getAssociationOnTypeMethod(Object actualObject)
		{

			Object anAssociation = null;

			try
			{

				// Looks up a public getter with no parameters; the null argument array stands for
				// no parameters.
				Method aMethod = actualObject.getClass().getMethod(asGetMethod(associationName), null);

				anAssociation = aMethod.invoke(actualObject, null);
			}
			catch (IllegalAccessException e)
			{

				Object[] args =
					{
						this.getClass(),
						asGetMethod(associationName) + "()",
						actualObject.getClass(),
						e.getMessage(), };

				Message msg = RuntimeMsg.get(-1509L, args);

				RuntimeLogger.log(msg);
				throw new GenovaClientFrameworkException(e, msg);
			}
			catch (InvocationTargetException e)
			{

				Object[] args =
					{
						this.getClass(),
						asGetMethod(associationName) + "()",
						actualObject.getClass(),
						e.getMessage(), };

				Message msg = RuntimeMsg.get(-1509L, args);
				RuntimeLogger.log(msg);
				throw new GenovaClientFrameworkException(e, msg);

			}
			catch (NoSuchMethodException e)
			{

				Object[] debug_args =
					{
						this.getClass(),
						asGetMethod(associationName) + "()",
						actualObject.getClass(),
						e.getMessage(), };

				Message msg = RuntimeMsg.get(-1509L, debug_args);
				RuntimeLogger.log(msg);

				throw new GenovaClientFrameworkException(e, msg);

			}

			return anAssociation;
		}

	}

	public boolean isUpRelated()
	{
		return isUpRelated;
	}

	public void setUpRelated(boolean isUpRelated)
	{
		this.isUpRelated = isUpRelated;
	}
}
