/*
 * Loading the class runs a static block that builds a QuirkRegistry with a ReportConfig and
 * connects it, with the environment Settings, to the shared ReportRegistry's target.
 */
package bootstrap;

import registry.ReportRegistry;

import environment.Environment;

import environment.Settings;

import app.media.QuirkRegistry;

import app.media.ReportConfig;

/**
 * Reporter holder; registers its setup when the class is loaded.
 */
public abstract class ReporterHolder {

  public static volatile QuirkRegistry reporter;

  static {
    ReportRegistry registry = ReportRegistry.instance;
    Settings settings = Environment.getSettings();
    ReportConfig config = new ReportConfig(3);
    QuirkRegistry quirks = new QuirkRegistry(2, config);
    // Runs once, when the class is initialized.
    registry.target.connectTo(settings, quirks);
  }
}
