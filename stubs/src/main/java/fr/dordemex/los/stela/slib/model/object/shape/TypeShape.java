/* Stand-in for the STELA engine (not the real one): the shape types. */
package fr.dordemex.los.stela.slib.model.object.shape;

public enum TypeShape {
    Sphere, Rectangle, Cuboid, Triangle, TriangleCoord, TruncatedCone
}
