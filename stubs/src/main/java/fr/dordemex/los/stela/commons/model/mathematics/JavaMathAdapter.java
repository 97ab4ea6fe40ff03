/* Stand-in for the STELA engine (not the real one): the math helpers the library calls. */
package fr.dordemex.los.stela.commons.model.mathematics;

public class JavaMathAdapter {

    public static double toRadians(double degrees) {
        return Math.toRadians(degrees);
    }

    public static double toDegrees(double radians) {
        return Math.toDegrees(radians);
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }
}
