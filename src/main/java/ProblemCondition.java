/**
 * A condition of a problem or a limit, built by Slate.constructCondition from a condition
 * measure; it holds when that measure is 1. Without a measure it never holds.
 */
public class ProblemCondition {

    Measure condition;

    ProblemCondition(Measure condition) {
        this.condition = condition;
    }

    boolean isFulfilled() {
        if (condition == null) return false;
        condition.update();
        return condition.getValue() == 1;
    }

    public String toString() {
        return "" + condition;
    }
}
