package com.duowan.makefriends.framework.ui.widget.soundwave
