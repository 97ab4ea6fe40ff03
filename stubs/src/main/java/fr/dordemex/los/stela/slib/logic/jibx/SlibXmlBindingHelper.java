/*
 * Stand-in for the STELA engine (not the real one): a scene's shapes (type, id, dimensions,
 * position, orientation, angle) in a plain XML file, read back as written.
 */
package fr.dordemex.los.stela.slib.logic.jibx;

import fr.dordemex.los.stela.commons.logic.exception.CommonException;
import fr.dordemex.los.stela.etoo.business.framework.simulation.SimulationTools;
import fr.dordemex.los.stela.slib.model.object.shape.AbstractShape;
import fr.dordemex.los.stela.slib.model.object.shape.Cuboid;
import fr.dordemex.los.stela.slib.model.object.shape.Rectangle;
import fr.dordemex.los.stela.slib.model.object.shape.Sphere;
import fr.dordemex.los.stela.slib.model.object.shape.Triangle;
import fr.dordemex.los.stela.slib.model.object.shape.TriangleCoord;
import fr.dordemex.los.stela.slib.model.object.shape.TruncatedCone;
import fr.dordemex.los.stela.slib.model.object.shape.TypeShape;
import fr.dordemex.los.stela.slib.model.scene.Scene;
import fr.dordemex.los.stela.slib.model.scene.SceneBuilder;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SlibXmlBindingHelper {

    /** Reads a Scene (the only type the stand-in reads) from a file. */
    public static Object load(Class<?> type, String path, Object context) throws CommonException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
            Scene scene = SceneBuilder.createNewScene();
            NodeList nodes = doc.getElementsByTagName("shape");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                double[] d = numbers(e.getAttribute("dimensions"));
                AbstractShape shape;
                switch (TypeShape.valueOf(e.getAttribute("type"))) {
                    case Sphere:
                        shape = new Sphere(d[0]);
                        break;
                    case Rectangle:
                        shape = new Rectangle(d[0], d[1]);
                        break;
                    case Cuboid:
                        shape = new Cuboid(d[0], d[1], d[2]);
                        break;
                    case Triangle:
                        shape = new Triangle(d[0], d[1], d[2]);
                        break;
                    case TriangleCoord:
                        shape = new TriangleCoord(d[0], d[1], d[2]);
                        break;
                    default:
                        shape = new TruncatedCone(d[0], d[1], d[2]);
                        break;
                }
                shape.setId(e.getAttribute("id"));
                double[] p = numbers(e.getAttribute("position"));
                shape.setPosition(p[0], p[1], p[2]);
                double[] o = numbers(e.getAttribute("orientation"));
                shape.setRotationInDegrees(o[0], o[1], o[2], Double.parseDouble(e.getAttribute("angle")));
                scene.addStelaShape(shape);
            }
            return scene;
        } catch (Exception e) {
            throw new CommonException("Cannot load " + path, e);
        }
    }

    public static void save(Object scene, String path, Object context) throws CommonException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("scene");
            doc.appendChild(root);
            for (AbstractShape shape : ((Scene) scene).getShapeList()) {
                Element e = doc.createElement("shape");
                e.setAttribute("type", shape.getTypeShape().name());
                e.setAttribute("id", shape.getId());
                e.setAttribute("dimensions", text(shape.getDimensions()));
                e.setAttribute("position",
                    text(new double[] { shape.getXPosition(), shape.getYPosition(), shape.getZPosition() }));
                e.setAttribute("orientation",
                    text(new double[] { shape.getXRotation(), shape.getYRotation(), shape.getZRotation() }));
                e.setAttribute("angle", Double.toString(shape.getAngleOrientationInDegrees()));
                root.appendChild(e);
            }
            SimulationTools.writeXml(doc, path);
        } catch (Exception e) {
            throw new CommonException("Cannot save " + path, e);
        }
    }

    private static String text(double[] values) {
        StringBuilder sb = new StringBuilder();
        for (double v : values) {
            sb.append(sb.length() == 0 ? "" : " ").append(v);
        }
        return sb.toString();
    }

    private static double[] numbers(String text) {
        String[] words = text.trim().split(" ");
        double[] values = new double[words.length];
        for (int i = 0; i < words.length; i++) {
            values[i] = Double.parseDouble(words[i]);
        }
        return values;
    }
}
