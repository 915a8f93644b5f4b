/*
 * A named list type for AbstractTask entries that adds nothing beyond ArrayList.
 */
package com.daltelin.prok_net_admin.view_controller;

import com.daltelin.prok_net_admin.view_controller.tasks.AbstractTask;

import java.util.ArrayList;

public class AdministrativeTasks extends ArrayList<AbstractTask>
{
}
