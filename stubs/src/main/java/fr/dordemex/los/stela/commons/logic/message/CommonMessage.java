/* Stand-in for the STELA engine (not the real one): the file error messages the library shows. */
package fr.dordemex.los.stela.commons.logic.message;

public class CommonMessage {

    private final String text;

    private CommonMessage(String text) {
        this.text = text;
    }

    public static CommonMessage fileLoadError(String path) {
        return new CommonMessage("Cannot load file " + path);
    }

    public static CommonMessage fileSaveError(String path) {
        return new CommonMessage("Cannot save file " + path);
    }

    public String getFullMessage() {
        return text;
    }
}
