package eu.telridor.decorator.exceptions;

/**
 * Handle problems associated to items
 */
public class ItemException extends Exception {
	
	/**
	 * Fixed value so serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = 1901888347735016066L;

}
