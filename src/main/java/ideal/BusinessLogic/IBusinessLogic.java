/*
 * Invoke runs one business operation and reports its success as a Boolean.
 */
package ideal.BusinessLogic;

public interface IBusinessLogic
{
	Boolean Invoke();
}
