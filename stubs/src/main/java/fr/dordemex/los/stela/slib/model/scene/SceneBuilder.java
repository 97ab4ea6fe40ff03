/* Stand-in for the STELA engine (not the real one): builds an empty scene. */
package fr.dordemex.los.stela.slib.model.scene;

public class SceneBuilder {

    public static Scene createNewScene() {
        return new Scene();
    }
}
