package com.meldano.appwidget.navigation
