/* Stand-in for the STELA engine (not the real one): a date as a day number (days and fraction). */
package fr.dordemex.los.stela.commons.logic.date;

public class StelaDate {

    private final double julianDate;

    public StelaDate(double julianDate) {
        this.julianDate = julianDate;
    }

    public double getCnesJulianDate() {
        return julianDate;
    }
}
