// Stand-in for the Mule runtime's model of a component.
package org.mule.runtime.api.meta.model;

public interface ComponentModel {
}
