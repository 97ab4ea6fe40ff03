/* Stand-in for the STELA engine (not the real one): keeps the root, language and data file names. */
package fr.dordemex.los.stela.commons.model;

public class Prop {

    private static String root;
    private static String lang;
    private static String physicalConstants;
    private static String solarActivity;
    private static String dragCoefficient;

    public static void defineROOT(String path) {
        root = path;
    }

    public static String getRoot() {
        return root;
    }

    public static void defineLANG(String language) {
        lang = language;
    }

    public static void setStelaPhysicalConstants(String file) {
        physicalConstants = file;
    }

    public static void setStelaSolarActivity(String file) {
        solarActivity = file;
    }

    public static void setStelaDragCoefficient(String file) {
        dragCoefficient = file;
    }
}
