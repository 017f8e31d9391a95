/*
 * initialize runs from this constructor, before a subclass's field initializers and constructor
 * body have run.
 */
package com.garvalix;

/**
 * Base of the GL components: a new component is initialized as it is created, subclasses first
 * calling super.initialize().
 */
public abstract class BaseComponent {

	protected BaseComponent() {
		initialize();
	}

	protected void initialize() {
	}
}
