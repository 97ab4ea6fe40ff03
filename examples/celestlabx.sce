// celestlabx from Scilab: one extrapolation and one mean area.
// Start it with the README's start command, from the project folder.
// Debian's Scilab ignores javaclasspath: there the start command hands the same jars to its JVM.
root = get_absolute_file_path("celestlabx.sce") + "../target/";
javaclasspath([root + "celestlabx-1.0.jar"; listfiles(root + "lib/*.jar")]);

jimport fr.dordemex.celestlab.celestlabx.stela.Initializer;
jimport fr.dordemex.celestlab.celestlabx.stela.Extrapolation;
jimport fr.dordemex.celestlab.celestlabx.generic.Params;
jimport fr.dordemex.celestlab.celestlabx.area.Area;
jimport fr.dordemex.celestlab.celestlabx.area.AreaScene;

// Scilab matrices are passed to Java row by row
jautoTranspose(%t);
Initializer.initLog("INFO", %f, "");

// Parameters of the simulation
p = Params.new();
for name = ["physicalConstantsFile", "solarActivityFile", "aeroCoefFile"]
    p.addString(name, "");
end
p.addString("atmosModelType", "MSIS00");
p.addString("solarActivity", "MEAN_CONSTANT");
p.addString("ref_frame", "CIRF");
for name = ["central_enabled", "zonal_enabled", "drag_enabled"]
    p.addBoolean(name, %t);
end
for name = ["tesseral_enabled", "thirdBodySun_enabled", "thirdBodyMoon_enabled", "srp_enabled", ..
            "srp_eclipses", "appAcc_enabled", "solidTidesSun_enabled", "solidTidesMoon_enabled"]
    p.addBoolean(name, %f);
end
p.addInteger("zonal_maxDeg", int32(7));
p.addInteger("tesseral_maxDeg", int32(2));
p.addInteger("thirdBody_degree", int32(4));
p.addInteger("drag_nbQuadPoints", int32(33));
p.addInteger("drag_nbComputeSteps", int32(1));
p.addInteger("srp_nbQuadPoints", int32(11));
p.addInteger("appAcc_nbQuadPoints", int32(33));
p.addDouble("integrator_step", 3600);
p.addDouble("tesseral_minPeriod", 5 * 86400);
p.addDouble("mass", 1000);
p.addDouble("drag_area", 10);
p.addDouble("srp_area", 10);
p.addDouble("drag_coef", 2.2);
p.addDouble("srp_coef", 1.5);
p.addDouble("reentryAltitude", 120);
p.addDouble("drag_cookWallTemp", 300);
p.addDouble("drag_cookAccomodCoef", 1);

// Mean elements (a, ex, ey, ix, iy, lambda) of a 400 km orbit, over 3 days
x = [6778136.3, 0.001, 0, sin(51.6 * %pi / 360), 0, 0];
dt = (0:3) * 86400;
ext = Extrapolation.new();
info = ext.run(23000, x, dt, p, int32(0), 67.184, 0);
mprintf("Extrapolation status: %d %s\n", info.getStatus(), info.getMessage());
res = ext.getExtrapolationResults();
mprintf("Mean elements (a, ex, ey, ix, iy, lambda) at t = %s s:\n", strcat(string(dt), ", "));
disp(res.getMeanParamMatrix());

// Mean area of a 1 x 1 x 2 m box with a 2 x 5 m panel, tumbling
scene = AreaScene.new();
info = scene.setShapes(["body", "panel"], ["Cuboid", "Rectangle"], [1, 2, 1; 2, 5, 0]);
mprintf("Scene status: %d %s\n", info.getStatus(), info.getMessage());
area = Area.new();
area.setScene(scene);
area.computeTumbling(int32(1000));
mprintf("Mean area (tumbling): %f m2\n", area.getValue());
exit(0);
