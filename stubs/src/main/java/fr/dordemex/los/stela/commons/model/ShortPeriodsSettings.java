/* Stand-in for the STELA engine (not the real one): which short-period terms to use. */
package fr.dordemex.los.stela.commons.model;

public class ShortPeriodsSettings {

    private final boolean zonal;
    private final int zonalDegree;
    private final boolean sun;
    private final boolean moon;

    public ShortPeriodsSettings(boolean zonal, int zonalDegree, boolean sun, boolean moon) {
        this.zonal = zonal;
        this.zonalDegree = zonalDegree;
        this.sun = sun;
        this.moon = moon;
    }

    public boolean isZonal() {
        return zonal;
    }

    public int getZonalDegree() {
        return zonalDegree;
    }
}
