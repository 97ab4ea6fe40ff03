/*
 * Stand-in for the STELA engine (not the real one): a scene of shapes and its mean area, the sum
 * of each shape's projected area (no shadowing between shapes), averaged over the directions that
 * the orientation model gives.
 */
package fr.dordemex.los.stela.slib.model.scene;

import fr.dordemex.los.stela.slib.gui.business.compute.PerformController;
import fr.dordemex.los.stela.slib.model.object.shape.AbstractShape;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.RotationConvention;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public class Scene {

    private final List<AbstractShape> shapeList = new ArrayList<AbstractShape>();
    private OrientationModel orientationModel = OrientationModel.FIXD_MODEL;
    private int numberOfPlanes = 1;
    private int resolution;
    private double rotX;
    private double rotY;
    private double rotZ = 1.;
    private double dragX = 1.;
    private double dragY;
    private double dragZ;

    public List<AbstractShape> getShapeList() {
        return shapeList;
    }

    public void addStelaShape(AbstractShape shape) {
        shapeList.add(shape);
    }

    public double computeMeanArea(PerformController controller) {
        Vector3D drag = new Vector3D(dragX, dragY, dragZ).normalize();
        double sum = 0.;
        for (int k = 0; k < numberOfPlanes; k++) {
            switch (orientationModel) {
                case SPIN_MODEL:
                    sum += area(new Rotation(new Vector3D(rotX, rotY, rotZ), 2. * Math.PI * k / numberOfPlanes,
                        RotationConvention.VECTOR_OPERATOR).applyTo(drag));
                    break;
                case RAND_MODEL:
                    // Fibonacci lattice on the unit sphere
                    double z = 1. - (2. * k + 1.) / numberOfPlanes;
                    double phi = k * Math.PI * (3. - Math.sqrt(5.));
                    double r = Math.sqrt(1. - z * z);
                    sum += area(new Vector3D(r * Math.cos(phi), r * Math.sin(phi), z));
                    break;
                default:
                    sum += area(drag);
                    break;
            }
        }
        return sum / numberOfPlanes;
    }

    private double area(Vector3D direction) {
        double sum = 0.;
        for (AbstractShape shape : shapeList) {
            sum += shape.getProjectedArea(direction);
        }
        return sum;
    }

    public void setOrientationModel(OrientationModel orientationModel) {
        this.orientationModel = orientationModel;
    }

    public void setNumberOfPlanes(int numberOfPlanes) {
        this.numberOfPlanes = numberOfPlanes;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setRotX(double rotX) {
        this.rotX = rotX;
    }

    public void setRotY(double rotY) {
        this.rotY = rotY;
    }

    public void setRotZ(double rotZ) {
        this.rotZ = rotZ;
    }

    public void setDragX(double dragX) {
        this.dragX = dragX;
    }

    public void setDragY(double dragY) {
        this.dragY = dragY;
    }

    public void setDragZ(double dragZ) {
        this.dragZ = dragZ;
    }
}
