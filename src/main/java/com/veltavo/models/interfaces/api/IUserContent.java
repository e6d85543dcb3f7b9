/*
 * Combines the link and type containers without adding any members.
 */
package com.veltavo.models.interfaces.api;

public interface IUserContent extends ILinkContainer, ITypeContainer {
}
