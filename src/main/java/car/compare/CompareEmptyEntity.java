/*
 * Data-less marker item that makes CompareEmptyAdapter render its placeholder row.
 */
package car.compare;

public class CompareEmptyEntity {
}
