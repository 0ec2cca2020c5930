/*
 * Shows a rotating 3D dragon in one potion's colors. loadData picks the mesh and scale from the
 * stored dragon stage and reads colorBase and colorParts from the Intent extras that PotionPreview
 * sets. initScene parses the MD2 mesh, builds a texture from those colors and adds the model to
 * the scene, and updateScene spins it on each frame.
 */
package eu.telridor.dragopet.activity.shop.potions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.Images;
import eu.telridor.dragopet.xmass.R;

import min3d.Shared;
import min3d.animation.AnimationObject3d;
import min3d.core.RendererActivity;
import min3d.parser.IParser;
import min3d.parser.Parser;
import min3d.vos.Color4;
import min3d.vos.TextureVo;

public class PotionPreviewActivity extends RendererActivity {

	private String fileName = "";
	private DragonStadium dragonStadium;
	private AnimationObject3d model;
	private int colorBase = 0;
	private int colorParts = 0;
	private float scale = 0.25f;

	private View buttonBack;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// fileName, scale and both colors must be set here, since initScene reads them.
		loadData(getApplicationContext());
	}

	/**
	 * Executed once on the onCreate method.
	 */
	@Override
	protected void onCreateSetContentView() {
		setContentView(R.layout.layout_preview_potion);
		ViewGroup sceneLayout = (ViewGroup) findViewById(R.id.scene_layout);
		// _glSurfaceView comes from RendererActivity and is placed inside the layout's scene
		// container.
		sceneLayout.addView(_glSurfaceView);

		buttonBack = (Button) findViewById(R.id.pet_stats_back_button);
		buttonBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadData(Context context) {
		dragonStadium = DPSettGame.getDragonStadium(context);
		// TEEN uses the medium mesh at 0.25, ADULT uses the adult mesh at 0.3, and any other stage
		// falls back to the baby mesh at 0.25.
		switch (dragonStadium) {
		case TEEN: {
			fileName = "mesh_dragon_medium";
			scale = 0.25f;
			break;
		}
		case ADULT: {
			fileName = "mesh_dragon_adult";
			scale = 0.3f;
			break;
		}
		default: {
			fileName = "mesh_dragon_baby";
			scale = 0.25f;
			break;
		}
		}

		// Extract the Intent
		Intent intent = getIntent();
		// A missing intent, missing extras or a missing key leaves that color at 0.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				if (bundle.containsKey("colorBase")) {
					colorBase = bundle.getInt("colorBase");
				}
				if (bundle.containsKey("colorParts")) {
					colorParts = bundle.getInt("colorParts");
				}
			}
		}
	}

	@Override
	public void initScene() {
		long start = System.currentTimeMillis();
		Context context = getApplicationContext();

		// MODEL LOADING AND CREATION
		IParser parser = Parser.createParser(Parser.Type.MD2, getResources(),
				"eu.telridor.dragopet.xmass:drawable/" + fileName, false);
		parser.parse(1);
		model = parser.getParsedAnimationObject();
		// Turns the model 180 about y; with x set to 90 below, this fixes its pose, and
		// updateScene then only changes z.
		model.rotation().y += 180;
		model.scale().x = model.scale().y = model.scale().z = scale;

		final Bitmap bmp = Images.prepareTexture(context, dragonStadium,
				colorBase, colorParts);
		// The id joins both colors as text; for example, colorBase 2 and colorParts 5 give tex25.
		final String textureId = "tex" + colorBase + colorParts;
		Shared.textureManager().addTextureId(bmp, textureId, false);
		// The bitmap is recycled right after it is registered, so bmp must not be used after this
		// line.
		bmp.recycle();
		TextureVo textureVo = new TextureVo(textureId);
		model.textures().add(textureVo);

		model.doubleSidedEnabled(true);
		model.vertexColorsEnabled(false);
		model.defaultColor(new Color4(255, 255, 255, 255));
		model.rotation().x = 90f;
		model.lineSmoothing(true);
		model.pointSmoothing(true);

		scene.addChild(model);

		long end = System.currentTimeMillis();
		float delta = (end - start) / 1000f;
		DpDebug.print("Preview loading time: " + delta + "[ms]");
	}

	@Override
	public void updateScene() {
		// model stays null until initScene assigns it, so frames before that do nothing; after
		// that, z grows by 1 on each frame.
		if (model != null) {
			model.rotation().z += 1.0f;
		}
	}

}
