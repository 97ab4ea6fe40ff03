/* Stand-in for the STELA engine (not the real one): a third body (the stand-in does not model them). */
package fr.dordemex.los.stela.commons.model.thirdbody;

public interface IThirdBody {
}
