/* Stand-in for the STELA engine (not the real one): the initial state and the computed ephemeris. */
package fr.dordemex.los.stela.elib.business.framework.ephemeris.model;

import fr.dordemex.los.stela.commons.model.ephemeris.Bulletin;

import java.util.ArrayList;

public class EphemerisManager {

    private Bulletin initialState;
    private final ArrayList<Bulletin> ephemerisList = new ArrayList<Bulletin>();
    /** Stays null while no transition matrix is computed. */
    private ArrayList<TransitionMatrixEphemeris> transitionMatrixDataList;

    public EphemerisManager(Bulletin initialState) {
        this.initialState = initialState;
    }

    public Bulletin getInitialState() {
        return initialState;
    }

    public void setInitialState(Bulletin initialState) {
        this.initialState = initialState;
    }

    public ArrayList<Bulletin> getEphemerisList() {
        return ephemerisList;
    }

    public ArrayList<TransitionMatrixEphemeris> getTransitionMatrixDataList() {
        return transitionMatrixDataList;
    }

    /** Stores one ephemeris point; matrix is null when no transition matrix is computed. */
    public void add(Bulletin bulletin, TransitionMatrixEphemeris matrix) {
        ephemerisList.add(bulletin);
        if (matrix != null) {
            if (transitionMatrixDataList == null) {
                transitionMatrixDataList = new ArrayList<TransitionMatrixEphemeris>();
            }
            transitionMatrixDataList.add(matrix);
        }
    }
}
