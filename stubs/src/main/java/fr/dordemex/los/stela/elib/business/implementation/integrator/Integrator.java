/*
 * Stand-in for the STELA engine (not the real one): a fixed-step Runge-Kutta (commons-math's
 * classical fourth order one, whatever the method name) from the initial bulletin, storing a
 * bulletin at t = 0 and after every step, and stopping once the orbit falls under the re-entry
 * altitude.
 */
package fr.dordemex.los.stela.elib.business.implementation.integrator;

import fr.dordemex.los.stela.commons.logic.date.StelaDate;
import fr.dordemex.los.stela.commons.model.PhysicalConstants;
import fr.dordemex.los.stela.commons.model.ShortPeriodsSettings;
import fr.dordemex.los.stela.commons.model.ephemeris.Bulletin;
import fr.dordemex.los.stela.commons.model.ephemeris.NatureTypes;
import fr.dordemex.los.stela.commons.model.ephemeris.SimulationType;
import fr.dordemex.los.stela.commons.model.ephemeris.type.Type8PosVel;
import fr.dordemex.los.stela.elib.business.framework.ephemeris.model.EphemerisManager;
import fr.dordemex.los.stela.elib.business.framework.ephemeris.model.TransitionMatrixEphemeris;
import fr.dordemex.los.stela.elib.business.framework.simulation.IExtrapolationFeedback;
import fr.dordemex.los.stela.elib.business.implementation.diffeq.DiffEq;

import org.apache.commons.math3.ode.nonstiff.ClassicalRungeKuttaIntegrator;
import org.apache.log4j.Logger;

public class Integrator {

    private static final Logger logger = Logger.getLogger(Integrator.class);

    private final EphemerisManager ephemerisManager;
    private final DiffEq diffEq;
    private final Bulletin initialBulletin;
    /** Step (s). */
    private final double step;
    /** Duration (years). */
    private final double duration;
    /** Re-entry altitude (km). */
    private final double reentryAltitude;
    private final IExtrapolationFeedback feedback;

    public Integrator(String method, SimulationType type, EphemerisManager ephemerisManager, DiffEq diffEq,
        Bulletin initialBulletin, double step, double duration, double ephemerisStep,
        int atmosRecomputeSteps, double reentryAltitude, IExtrapolationFeedback feedback,
        double ttMinusUt1, ShortPeriodsSettings shortPeriods, boolean timeDerivatives, boolean flag) {
        this.ephemerisManager = ephemerisManager;
        this.diffEq = diffEq;
        this.initialBulletin = initialBulletin;
        this.step = step;
        this.duration = duration;
        this.reentryAltitude = reentryAltitude;
        this.feedback = feedback;
    }

    public void integrate() {
        int dim = diffEq.getDimension();
        double[] y = new double[dim];
        System.arraycopy(initialBulletin.getPosVel().getOrbParams(), 0, y, 0, 6);
        // transition matrix 6x8 starts as [I | 0]
        for (int i = 0; dim > 6 && i < 6; i++) {
            y[6 + 8 * i + i] = 1.;
        }
        long nbSteps = Math.round(duration * 365.25 * 86400. / step);
        logger.info(String.format("Integration of %d steps of %s s", nbSteps, step));
        ClassicalRungeKuttaIntegrator rk = new ClassicalRungeKuttaIntegrator(step);
        store(0., y);
        int progress = 0;
        for (long k = 1; k <= nbSteps; k++) {
            y = rk.singleStep(diffEq, (k - 1) * step, y, k * step);
            if (y[0] - PhysicalConstants.EARTH_RADIUS < reentryAltitude * 1000.) {
                logger.info(String.format("Re-entry after %s s", k * step));
                break;
            }
            store(k * step, y);
            if (feedback != null && (int) (100 * k / nbSteps) != progress) {
                progress = (int) (100 * k / nbSteps);
                feedback.sendProgress(progress);
            }
        }
    }

    private void store(double t, double[] y) {
        Type8PosVel initial = initialBulletin.getPosVel();
        StelaDate date = new StelaDate(initialBulletin.getDate().getCnesJulianDate() + t / 86400.);
        Type8PosVel pv = new Type8PosVel(y[0], y[1], y[2], y[3], y[4], y[5], NatureTypes.MEAN,
            initial.getFrame());
        TransitionMatrixEphemeris matrix = null;
        if (y.length > 6) {
            double[][] stm = new double[6][8];
            for (int i = 0; i < 6; i++) {
                System.arraycopy(y, 6 + 8 * i, stm[i], 0, 8);
            }
            matrix = new TransitionMatrixEphemeris(stm);
        }
        ephemerisManager.add(new Bulletin(date, pv), matrix);
    }
}
