package com.daltelin.utils.windows3d.model3d;

/**
 * MaterialWrapper interface applied to material object granting the inner implementing material based on the engine
 * using.
 */
public interface MaterialWrapper {

	/**
	 * Identifies the implementing material, using a concrete type.
	 * 
	 * @param <T>
	 *            the class of the underlying implementing type.
	 * @param type
	 *            the class of the material instance wrapped
	 * @return the specified implementing instance
	 */
	<T> T unwrap(Class<? extends T> type);

	/**
	 * Returns true if the underlying implementing specified is a wrapper for the specified material.
	 * 
	 * @param type
	 *            the class of the interface
	 * @return true if this is a wrapper for the specified material or false if not
	 */
	boolean isWrapperFor(Class<?> type);

	/**
	 * Default material wrapper for usual structs.
	 */
	public static class Default implements MaterialWrapper {

		private final Object material;

		/**
		 * Creates a new material wrapper using a wrapped material object.
		 * 
		 * @param material
		 *            the wrapped object
		 */
		protected Default(Object material) {
			this.material = material;
		}

		/**
		 * Obtain a wrapper for the material specified.
		 * 
		 * @param material
		 *            the material to wrap
		 * @return a default wrapper for that material
		 */
		public static Default wrap(Object material) {
			return new Default(material);
		}

		/**
		 * {@inheritDoc}
		 */
		public boolean isWrapperFor(Class<?> iface) {
			// A class or interface the material extends or implements counts too, as unwrap hands
			// the material back for it. A null material gives false.
			return iface.isInstance(material);
		}

		/**
		 * {@inheritDoc}
		 */
		@SuppressWarnings("unchecked")
		public <T> T unwrap(Class<? extends T> iface) {
			// The cast is unchecked, so a mismatch surfaces as ClassCastException where the caller
			// uses the result.
			return (T) material;
		}

	}

}
