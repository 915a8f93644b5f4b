package com.daltelin.utils.windows3d.model3d.geometry3d;

import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D.Face;

import java.text.MessageFormat;

/**
 * Specifies alignment rules for two abstract stacks (see {@link Form3D}) by their main planes along X, Y, and Z axes.
 * 
 */
public class Alignment3D {
	
	public static enum Axis {
		X, Y, Z;
	}
	
	/**
	 * The axis of each constraint comes from its alignee face only; the base face may lie on
	 * another axis.
	 */
	public static final Constraint ALIGN_LEFT = new Constraint(Form3D.Face.LEFT, Form3D.Face.LEFT);
	
	public static final Constraint ALIGN_RIGHT = new Constraint(Form3D.Face.RIGHT, Form3D.Face.RIGHT);
	
	public static final Constraint ALIGN_TOP = new Constraint(Form3D.Face.TOP, Form3D.Face.TOP);
	
	/**
	 * Puts the alignee's bottom plane on the base's top plane, so the alignee sits on top of the
	 * base.
	 */
	public static final Constraint ALIGN_ABOVE_TOP = new Constraint(Form3D.Face.TOP, Form3D.Face.BOTTOM);
	
	public static final Constraint ALIGN_BOTTOM = new Constraint(Form3D.Face.BOTTOM, Form3D.Face.BOTTOM);
	
	public static final Constraint ALIGN_BELOW_BOTTOM = new Constraint(Form3D.Face.BOTTOM, Form3D.Face.TOP);
	
	public static final Constraint ALIGN_BACK = new Constraint(Form3D.Face.BACK, Form3D.Face.BACK);
	
	public static final Constraint ALIGN_BEHIND_BACK = new Constraint(Form3D.Face.BACK, Form3D.Face.FRONT);
	
	public static final Constraint ALIGN_FRONT = new Constraint(Form3D.Face.FRONT, Form3D.Face.FRONT);
	
	public static final Constraint ALIGN_BEFORE_FRONT = new Constraint(Form3D.Face.FRONT, Form3D.Face.BACK);
	
	public static final Constraint ALIGN_CENTER_X = new Constraint(Form3D.Face.CX, Form3D.Face.CX);
	
	public static final Constraint ALIGN_CENTER_Y = new Constraint(Form3D.Face.CY, Form3D.Face.CY);
	
	public static final Constraint ALIGN_CENTER_Z = new Constraint(Form3D.Face.CZ, Form3D.Face.CZ);
	
	/**
	 * Puts the alignee's front plane at the base's middle depth; the axis is Z because the alignee
	 * face is FRONT.
	 */
	public static final Constraint ALIGN_CENTER_FRONT = new Constraint(Form3D.Face.CZ, Form3D.Face.FRONT);
	
	public static final Constraint ALIGN_CENTER_BACK = new Constraint(Form3D.Face.CZ, Form3D.Face.BACK);

	public static final Alignment3D CENTERED = new Alignment3D(ALIGN_CENTER_X, ALIGN_CENTER_Y, ALIGN_CENTER_Z);
	
	private Constraint constraintX = null;
	
	private Constraint constraintY = null;
	
	private Constraint constraintZ = null;
	
	private static final String MSG_WRONG_AXIS = "Failed to accept constraint with wrong axis: {0}";

	/**
	 * A null argument leaves that axis unconstrained, and getTranslate then gives 0 on it.
	 */
	public Alignment3D(Constraint cx, Constraint cy, Constraint cz) {
		if (cx != null) {
			setConstraintX(cx);
		}
		if (cy != null) {
			setConstraintY(cy);
		}
		if (cz != null) {
			setConstraintZ(cz);
		}
	}

	/**
	 * Throws if c belongs to another axis; a null c fails on getAxis, so only the constructor
	 * accepts null.
	 */
	public void setConstraintX(Constraint c) {
		if (c.getAxis() == Axis.X) {
			constraintX = c;
		} else {
			throw new RuntimeException(MessageFormat.format(MSG_WRONG_AXIS, c));
		}
	}

	public void setConstraintY(Constraint c) {
		if (c.getAxis() == Axis.Y) {
			constraintY = c;
		} else {
			throw new RuntimeException(MessageFormat.format(MSG_WRONG_AXIS, c));
		}
	}

	public void setConstraintZ(Constraint c) {
		if (c.getAxis() == Axis.Z) {
			constraintZ = c;
		} else {
			throw new RuntimeException(MessageFormat.format(MSG_WRONG_AXIS, c));
		}
	}

	public Constraint getConstraintX() {
		return constraintX;
	}

	public Constraint getConstraintY() {
		return constraintY;
	}

	public Constraint getConstraintZ() {
		return constraintZ;
	}

	/**
	 * Calculates minimum translation of stack <code>alignee</code> to adjust it according to this alignment.
	 * 
	 * @param base
	 *            - Form that is base for alignment.
	 * @param alignee
	 *            - aligned form.
	 * @return The translation vector.
	 */
	public Point3D getTranslate(Form3D base, Form3D alignee) {
		// An unconstrained axis yields 0, so the alignee keeps its position on that axis.
		double x = constraintX != null ? constraintX.getTranslate(base, alignee) : 0;
		double y = constraintY != null ? constraintY.getTranslate(base, alignee) : 0;
		double z = constraintZ != null ? constraintZ.getTranslate(base, alignee) : 0;

		return new Point3D(x, y, z);
	}

	/**
	 * Specifies alignment rule between two parallel stack Faces for some axis with optional distance between them.
	 */
	public static class Constraint {
		
		private final Face baseFace;
		
		private final Face aligneeFace;
		
		private final double offset;

		/**
		 * Constructor.
		 * 
		 * @param baseFace
		 *            - Face of the first Form.
		 * @param aligneeFace
		 *            - parallel Face of the second Form.
		 * @param offset
		 *            - distance between two {@link Face}s.
		 */
		public Constraint(Face baseFace, Face aligneeFace, double offset) {
			this.baseFace = baseFace;
			this.aligneeFace = aligneeFace;
			this.offset = offset;
		}

		/**
		 * @see {@link Constraint#Constraint(Face, Face, double)}.
		 * @param baseFace
		 *            - Face of the first Form.
		 * @param aligneeFace
		 *            - parallel Face of the second Form.
		 */
		public Constraint(Face baseFace, Face aligneeFace) {
			this.baseFace = baseFace;
			this.aligneeFace = aligneeFace;
			this.offset = 0;
		}

		/**
		 * Returns axis matching for to constrain. Faces should be parallel to Axis. For example, for TOP face Y axis
		 * may be found.
		 * 
		 * @see {@link Face}, {@link Axis}.
		 * 
		 * @return This constraint's axis.
		 */
		public Axis getAxis() {
			// Decided by the alignee face alone; returns null for a null face, which every setter
			// then rejects.
			Axis l_axis = null;
			if (aligneeFace == Face.LEFT || aligneeFace == Face.RIGHT || aligneeFace == Face.AX || aligneeFace == Face.CX) {
				l_axis = Axis.X;
			} else if (aligneeFace == Face.TOP || aligneeFace == Face.BOTTOM || aligneeFace == Face.AY || aligneeFace == Face.CY) {
				l_axis = Axis.Y;
			} else if (aligneeFace == Face.FRONT || aligneeFace == Face.BACK || aligneeFace == Face.AZ || aligneeFace == Face.CZ) {
				l_axis = Axis.Z;
			}
			return l_axis;
		}
		
		/**
		 * Both coordinates are measured from each form's own zero corner. For ALIGN_TOP with base
		 * height 10 and alignee height 4 the result is 10 - 4 + 0 = 6, so the alignee top lands at
		 * 10.
		 */
		public double getTranslate(Form3D base, Form3D alignee) {
			double l_anchorCoordinate = 0;
			double l_aligneeCoordinate = 0;

			l_anchorCoordinate = getCoordinate(base, baseFace);
			l_aligneeCoordinate = getCoordinate(alignee, aligneeFace);
			
			return l_anchorCoordinate - l_aligneeCoordinate + offset;
		}

		/**
		 * Returns real axis coordinate of the Form.
		 * 
		 * @param form
		 *            - Form.
		 * @param face
		 *            - Form Face.
		 * @return Coordinate on corresponding axis.
		 */
		protected double getCoordinate(Form3D form, Face face) {
			// LEFT, BOTTOM and BACK lie at the zero corner, so they give 0. AX, AY and AZ cast the
			// form to Component3D and throw ClassCastException for any other form.
			double l_coordinate = 0;
			switch (face) {
				case LEFT:
					l_coordinate = 0;
					break;
				case RIGHT:
					l_coordinate = form.getWidth();
					break;
				case TOP:
					l_coordinate = form.getHeight();
					break;
				case BOTTOM:
					l_coordinate = 0;
					break;
				case FRONT:
					l_coordinate = form.getDepth();
					break;
				case BACK:
					l_coordinate = 0;
					break;
				case CX:
					// Center faces use half the size: width 7 gives 3.5, since the division is
					// done in double.
					l_coordinate = form.getWidth()/2;
					break;
				case CY:
					l_coordinate = form.getHeight()/2;
					break;
				case CZ:
					l_coordinate = form.getDepth()/2;
					break;
				case AX:
					l_coordinate = ((Component3D) form).getAnchor().getX();
					break;
				case AY:
					l_coordinate = ((Component3D) form).getAnchor().getY();
					break;
				case AZ:
					l_coordinate = ((Component3D) form).getAnchor().getZ();
					break;
			}
			return l_coordinate;
		}

		@Override
		public String toString() {
			return new StringBuilder().append(Constraint.class.getSimpleName()).append(": base=").append(baseFace).append(", alignee=")
					.append(aligneeFace).append(", offset=").append(offset).toString();
		}
	}
}
