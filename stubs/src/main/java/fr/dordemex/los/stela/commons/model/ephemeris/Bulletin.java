/* Stand-in for the STELA engine (not the real one): an orbit state at a date. */
package fr.dordemex.los.stela.commons.model.ephemeris;

import fr.dordemex.los.stela.commons.logic.date.StelaDate;
import fr.dordemex.los.stela.commons.model.ephemeris.type.Type8PosVel;

public class Bulletin {

    private final StelaDate date;
    private final Type8PosVel posVel;

    public Bulletin(StelaDate date, Type8PosVel posVel) {
        this.date = date;
        this.posVel = posVel;
    }

    public StelaDate getDate() {
        return date;
    }

    public Type8PosVel getPosVel() {
        return posVel;
    }

    @Override
    public Bulletin clone() {
        return new Bulletin(date, posVel.clone());
    }

    @Override
    public String toString() {
        return date.getCnesJulianDate() + " " + posVel;
    }
}
