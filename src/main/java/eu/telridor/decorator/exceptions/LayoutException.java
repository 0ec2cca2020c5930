package eu.telridor.decorator.exceptions;

/**
 * Handle problems associated to layouts
 */
public class LayoutException extends Exception {
	
	/**
	 * Fixed value so serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = 8306966916406495054L;

}
