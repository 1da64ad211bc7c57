package vn.ca.hope.candidate.home.ui.flingswipe;

/**
 * The least-squares line through the points (xs[i], ys[i]); FlingTouchListener extrapolates a
 * swiped card's exit along it.
 */
final class LinearFunction {
    private final double slope;
    private final double intercept;

    LinearFunction(float[] xs, float[] ys) {
        double meanX = 0, meanY = 0;
        for (int i = 0; i < xs.length; i++) {
            meanX += xs[i] / xs.length;
            meanY += ys[i] / xs.length;
        }
        double sxx = 0, sxy = 0;
        for (int i = 0; i < xs.length; i++) {
            sxx += (xs[i] - meanX) * (xs[i] - meanX);
            sxy += (xs[i] - meanX) * (ys[i] - meanY);
        }
        slope = sxy / sxx;
        intercept = meanY - slope * meanX;
    }

    double getSlope() {
        return slope;
    }

    double getIntercept() {
        return intercept;
    }
}
