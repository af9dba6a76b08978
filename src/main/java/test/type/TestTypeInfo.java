/*
 * Mutable holder for a single test type name, with a plain getter and setter.
 */
package test.type;

public class TestTypeInfo {
    public String testTypeName;

    public String getTestTypeName() {
        return testTypeName;
    }

    public void setTestTypeName(String testTypeName) {
        this.testTypeName = testTypeName;
    }
}
