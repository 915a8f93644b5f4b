/*
 * Declares writing a value's contents into given parameters and reading them back;
 * ConstructionParametersFormat expands such values during formatting.
 */
package com.daltelin.utils.windows3d.model3d.construction.serialization;

import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;

public interface Specification {

	ConstructionParameters getSpecification(ConstructionParameters parameters);

	void setSpecification(ConstructionParameters parameters);
}
