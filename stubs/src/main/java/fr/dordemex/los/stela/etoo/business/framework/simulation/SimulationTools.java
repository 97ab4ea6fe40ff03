/* Stand-in for the STELA engine (not the real one): writes a simulation's settings as XML. */
package fr.dordemex.los.stela.etoo.business.framework.simulation;

import fr.dordemex.los.stela.commons.logic.exception.CommonException;
import fr.dordemex.los.stela.etoo.business.implementation.simulation.gtosimulation.GTOSimulation;

import java.io.File;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SimulationTools {

    public static void saveXmlFormat(String path, GTOSimulation simulation) throws CommonException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("GTOSimulation");
            doc.appendChild(root);
            for (Map.Entry<String, Object> setting : simulation.getSettings().entrySet()) {
                Element element = doc.createElement(setting.getKey());
                element.setTextContent(String.valueOf(setting.getValue()));
                root.appendChild(element);
            }
            writeXml(doc, path);
        } catch (Exception e) {
            throw new CommonException("Cannot save simulation to " + path, e);
        }
    }

    /** Writes an XML document, indented, to a file. */
    public static void writeXml(Document doc, String path) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(doc), new StreamResult(new File(path)));
    }
}
