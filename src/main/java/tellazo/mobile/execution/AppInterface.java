/*
 * Callbacks ExeDoc invokes on the hosting application object.
 */
package tellazo.mobile.execution;

public interface AppInterface {
	public void a_2();
	public byte[] a_3();
	public int a();
}
