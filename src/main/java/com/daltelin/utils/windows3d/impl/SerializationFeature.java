/*
 * Adds a designer feature whose editor offers two actions that move a whole design to and from
 * text. Write takes the current construction's specification and the designer's options, passed
 * through the model's serializeParameters. It nests them under two keys, formats them with
 * ConstructionParametersFormat and shows the text in a dialog. Read parses pasted text back,
 * rebuilds the construction and the options through the model's restore methods, and hands both to
 * the designer. printParameters writes such a tree to standard output.
 */
package com.daltelin.utils.windows3d.impl;

import com.daltelin.utils.windows3d.designer.AbstractDesignerFeature;
import com.daltelin.utils.windows3d.designer.AbstractFramedDesigner;
import com.daltelin.utils.windows3d.designer.model.AbstractFramedDesignModel;
import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstruction;
import com.daltelin.utils.windows3d.model3d.construction.serialization.ConstructionParametersFormat;

import java.awt.event.ActionEvent;
import java.text.Format;
import java.text.ParseException;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class SerializationFeature extends AbstractDesignerFeature {
	
	private final ReadWriteFeatureEditor editor;
	private final Format format;
	private final AbstractFramedDesignModel model;		
		
	protected SerializationFeature(AbstractFramedDesignModel model) {
		super("feature.save_load", "Save/Load", "Save/Load templates", null);
		this.model = model;
		editor = new ReadWriteFeatureEditor();
		format = new ConstructionParametersFormat(new ConstructionParameters());
	}

	@Override
	public AbstractFeatureEditor createEditor() {
		// Returns the editor made in the constructor, the same instance on every call.
		return editor;
	}

	// -------------------------------------------------------------------------
	
	private class ReadWriteFeatureEditor extends AbstractFeatureEditor {

		/**
		 * Top-level keys of the text form; write and read must use the same names for a round trip
		 * to work.
		 */
		private static final String PARAM_CONSTRUCTION = "construction"; 
		private static final String PARAM_OPTIONS = "options";
		
		protected ReadWriteFeatureEditor() {
			super("editor.read_write", true, true, false);
			AbstractAction l_readAction;
			AbstractAction l_writeAction;
			EditorOption l_readOption;
			EditorOption l_writeOption;
			
			l_readAction = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					AbstractFramedDesigner l_designer = (AbstractFramedDesigner) getDesigner();
					String l_text;
					ConstructionParameters l_params;
					// Read entry
					l_text = JOptionPane.showInputDialog("Read");
					// A null result means the dialog was cancelled, and the design is left
					// unchanged.
					if (l_text != null) {
						try {
							l_params = (ConstructionParameters) format.parseObject(l_text);
						} catch (ParseException ex) {
							// Unparsable text is reported on the error stream, and the action
							// stops before changing the designer.
							ex.printStackTrace();
							return;
						}
						// Set parameters
						Construction l_construction =
							model.restoreConstruction((ConstructionParameters) l_params.get(PARAM_CONSTRUCTION));
ConstructionParameters l_parameters = (ConstructionParameters)l_params.get("options");
l_parameters = model.restoreParameters(l_parameters);
						// The restored construction must be a GridFrameConstruction, or this cast
						// throws.
						l_designer.setConstruction((GridFrameConstruction) l_construction, true);
l_designer.setParameters(l_parameters);
					}
				}
			};
			
			l_writeAction = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					ConstructionParameters l_params = new ConstructionParameters();
					ConstructionParameters l_construction = new ConstructionParameters();
					ConstructionParameters l_options = getDesigner().getParameters();
					
					// The construction writes its specification into the empty parameter set
					// passed in.
					getDesign().getConstruction().getSpecification(l_construction);
					l_params.put(PARAM_CONSTRUCTION, l_construction);
					l_params.put(PARAM_OPTIONS, model.serializeParameters(l_options));
					String l_text = format.format(l_params);
					// The text is shown as the dialog's initial value so it can be copied out;
					// whatever the dialog returns is ignored.
					JOptionPane.showInputDialog("Write", l_text);
				}
			};
			
			l_readOption = createEditorOption("option_read", l_readAction);
			l_writeOption = createEditorOption("option_write", l_writeAction);			
			
			addEditorOption(l_readOption);
			addEditorOption(l_writeOption);
		}
		
	}
	
	// --------------------------------------------------------------------------------
	
	public static void printParameters(ConstructionParameters parameters) {
		// Each nested parameter set is printed as a "<key>" line followed by its own entries, with
		// no indent or closing line; for {a=1, b={c=2}} the output is tag=a, value=1, then <b>,
		// then tag=c, value=2, in entrySet order.
		Set<Map.Entry<String, Object>> l_entries = parameters.entrySet();
		for (Map.Entry<String, Object> entry: l_entries) {
			Object l_value = entry.getValue();
			if (l_value instanceof ConstructionParameters) {
				System.out.println("<" + entry.getKey() + ">");
				printParameters((ConstructionParameters) l_value);
			}
			else {
				System.out.println("tag=" + entry.getKey() + ", value=" + entry.getValue());
			}
		}
	}
	
}
