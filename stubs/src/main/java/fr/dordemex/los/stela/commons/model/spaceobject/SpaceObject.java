/* Stand-in for the STELA engine (not the real one): the spacecraft's mass, areas and coefficients. */
package fr.dordemex.los.stela.commons.model.spaceobject;

public class SpaceObject {

    private final String name;
    private final double mass;
    private final double dragArea;
    private final double srpArea;
    private final double srpCoef;
    private final double dragCoef;

    public SpaceObject(String name, double mass, double dragArea, double srpArea, double srpCoef,
        double dragCoef) {
        this.name = name;
        this.mass = mass;
        this.dragArea = dragArea;
        this.srpArea = srpArea;
        this.srpCoef = srpCoef;
        this.dragCoef = dragCoef;
    }

    public double getMass() {
        return mass;
    }

    public double getDragArea() {
        return dragArea;
    }

    public double getDragCoef() {
        return dragCoef;
    }

    @Override
    public String toString() {
        return String.format("%s: mass=%s dragArea=%s srpArea=%s srpCoef=%s dragCoef=%s", name, mass,
            dragArea, srpArea, srpCoef, dragCoef);
    }
}
