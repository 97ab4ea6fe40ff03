/*
 * Holds an editable copy of STELA's physical constants. The constructor reads the scalar constants
 * into a keyed map and the zonal and tesseral coefficient tables into arrays. putVal, putJ1Jn and
 * putCS1nm change only this copy, and update writes it back into the static fields of
 * PhysicalConstants. Nothing reaches the library until update is called; reset reinitializes the
 * library values and leaves this object's copy as it is.
 */
package fr.dordemex.celestlab.celestlabx.stela;

import fr.dordemex.los.stela.commons.model.PhysicalConstants;

import java.util.HashMap;
import java.util.NavigableMap;
import java.util.TreeMap;

public class PhysicalConsts {
	
	/**
	 * Upper bound on the number of zonal terms and on each dimension of the tesseral tables
	 * accepted by putJ1Jn and putCS1nm.
	 */
	final int MAXSIZE = 15;
	
	static {
		// Runs once when the class loads, so the constructor reads initialized values.
		PhysicalConstants.init();
	}
	
	private double[] j1jn;
    private double[][] c1nm;
    private double[][] s1nm;
	private HashMap<String,Double> keyval;
	
	public PhysicalConsts() {
		keyval = new HashMap<String,Double>();
		
		keyval.put("au",PhysicalConstants.ASTRO_UNIT);
		keyval.put("srp_1au", PhysicalConstants.C0);
		keyval.put("er", PhysicalConstants.EARTH_RADIUS);
		// Flattening
		keyval.put("obla", (1.0/PhysicalConstants.FLAT_INVERSE));
		// Gravity constants
		keyval.put("mu", PhysicalConstants.MU);
		keyval.put("muMoon", PhysicalConstants.MU_MOON);
		keyval.put("muSun", PhysicalConstants.MU_SUN);
		// Zonal and tesserals
		getZonalCoefficients();
		getTesseralCoefficients();
	}
	
	public double getVal(String s) {
		double d = Double.NaN;
		try {
			// An unknown key yields null, whose unboxing throws and is caught here, so the result
			// is NaN.
			d = keyval.get(s);
		} catch (Exception e) {}
		return d;
	}
	
	public double[] getJ1Jn() {
		return j1jn;
	}
	
	public double[][] getC1nm() {
		return c1nm;
	}

	public double[][] getS1nm() {
		return s1nm;
	}
	
	public boolean putVal(String s, double d) {
		boolean b=false;
				
		// check valid keys
		if (keyval.containsKey(s)) {
			keyval.put(s, d);
			b=true;
		}
			
		return b;
	}
	
	public boolean putJ1Jn(double[] d) {
		// The new array is always 15 long: shorter input is zero-padded and longer input is cut,
		// e.g. 4 values leave indices 4 to 14 at 0.
		int n = Math.min(d.length,MAXSIZE);
		j1jn = new double[MAXSIZE];
		for (int i=0;i<n;i++) {
			j1jn[i] = d[i];
		}
		return true;
	}
	
	// FIXME: gestion d'erreur entre les deux dimensions
	public boolean putCS1nm(double[][] c, double[][] s) {
		boolean b=false;
		// Only the row counts are compared. Both tables are then made square, n by n, with n the
		// row count capped at 15. Missing cells are padded with 0 and columns past n are dropped,
		// e.g. 3 rows of 5 give 3 by 3.
		if (c.length == s.length) {
			int n = Math.min(Math.max(c.length, s.length),MAXSIZE);
			c1nm = new double[n][n];		
			s1nm = new double[n][n];
			for (int i=0;i<n;i++) {
				for (int j=0; j<n; j++) {
					if (i<c.length && j<c[i].length) {
						c1nm[i][j]=c[i][j];
					}
					if (i<s.length && j<s[i].length) {
						s1nm[i][j]=s[i][j];
					}
				}
			}
			b=true;
		}
		return b;
	}	
	
	public void update() {
		
		NavigableMap<Integer, Double> zonal = new TreeMap<Integer, Double>();
		// Index i holds degree i+1, so the maps are keyed from 1, matching how
		// getZonalCoefficients reads degrees.
		for (int i = 0; i < j1jn.length; i++) {
			zonal.put(i+1, j1jn[i]);
		}
		NavigableMap<Integer, NavigableMap<Integer, double[]>> tesseral = new TreeMap<Integer, NavigableMap<Integer, double[]>>();
		for (int i = 0; i < c1nm.length; i++) {
			NavigableMap<Integer, double[]> sub = new TreeMap<Integer, double[]>(); 
			for (int j = 0; j < c1nm[i].length; j++) {
				// Relies on s1nm having at least the shape of c1nm, which both the constructor and
				// putCS1nm give.
				double[] tab = {c1nm[i][j],s1nm[i][j]};
				sub.put(j+1, tab);
			}
			tesseral.put(i+1, sub);
		}		
		
		PhysicalConstants.ASTRO_UNIT = keyval.get("au");
		PhysicalConstants.C0 = keyval.get("srp_1au");
		PhysicalConstants.EARTH_RADIUS = keyval.get("er");
		PhysicalConstants.FLAT_INVERSE = 1.0/keyval.get("obla");
		PhysicalConstants.MU = keyval.get("mu");
		PhysicalConstants.MU_MOON = keyval.get("muMoon");
		PhysicalConstants.MU_SUN = keyval.get("muSun"); 
		PhysicalConstants.ZONAL_COEF = zonal;
		PhysicalConstants.TESSERAL_COEF = tesseral;		
	}
	
	public void reset() {
		PhysicalConstants.init();
	}
	
	private void getZonalCoefficients() {
		final int max = PhysicalConstants.getMaxZonalCoefficient();
		j1jn = new double[max];
		for (int i=1; i<=max;i++) {
			try {
				// Degrees run from 1 and are stored one place lower; a degree the library cannot
				// supply leaves a 0.
				j1jn[i-1] = PhysicalConstants.getZonalCoefficient(i);
			} catch (Exception e) {
			}
		}
	}

	private void getTesseralCoefficients() {
		final int[] m = PhysicalConstants.getMaxTesseralCoefficient();
		final int max1 = m[0];
		final int max2 = m[1];
		c1nm = new double[max1][max2];
		s1nm = new double[max1][max2];
		double[] cs;
		for (int i=1; i<=max1;i++) {
			for (int j=1;j<=max2;j++) {
				try {
					cs = PhysicalConstants.getTesseralCoefficient(i, j);
					c1nm[i-1][j-1] = cs[0];
					s1nm[i-1][j-1] = cs[1];					
				} catch (Exception e) {
				}
			}
		}
	}
		
}
