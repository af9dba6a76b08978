package app.listener;

/**
 * Marks a view that a presenter drives (activities, fragments and the view interfaces they
 * implement).
 */
public interface BaseListener {
}
