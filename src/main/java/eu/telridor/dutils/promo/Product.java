/*
 * Read-only holder of a package name, display title and icon resource id; the adapter shows the
 * title and icon, and clicks use the package name.
 */
package eu.telridor.dutils.promo;

public class Product {
	
	
	private String packageName;
	private String title;
	private int iconRes;

	public Product(final String packageName, final String title, final int iconRes) {
		super();
		this.packageName = packageName;
		this.title = title;
		this.iconRes = iconRes;
	}
	
	public String getPackageName() {
		return packageName;
	}

	public String getTitle() {
		return title;
	}

	public int getIconRes() {
		return iconRes;
	}
}
