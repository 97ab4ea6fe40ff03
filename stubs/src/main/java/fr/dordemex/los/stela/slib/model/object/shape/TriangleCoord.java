/* Stand-in for the STELA engine (not the real one): a triangle read from a shape file. */
package fr.dordemex.los.stela.slib.model.object.shape;

public class TriangleCoord extends Triangle {

    public TriangleCoord(double lengthLeft, double lengthRight, double height) {
        super(lengthLeft, lengthRight, height);
    }

    @Override
    public TypeShape getTypeShape() {
        return TypeShape.TriangleCoord;
    }
}
