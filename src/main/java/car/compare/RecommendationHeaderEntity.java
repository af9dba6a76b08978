/*
 * Data-less marker item that makes RecommendationHeaderAdapter render its header row.
 */
package car.compare;

public class RecommendationHeaderEntity {
}
